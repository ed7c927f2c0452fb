// Stand-in for the AI recognition SDK's com.garsafen.model.RegisterItem (what
// com.garsafen.AIRecognizer.registerID hands to the native recognizer), which no registry serves.
// A plain stand-in: it carries nothing of its own; RecognitionIdentity holds the data.
package com.garsafen.model;

public class RegisterItem {
}
