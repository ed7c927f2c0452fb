// Stand-in for the AI recognition SDK's com.garsafen.identity.Identity (an identity registered
// with the recognizer, RetailRecognition.registerID), which no registry serves. A plain stand-in:
// a RegisterItem, so the recognizer takes it.
package com.garsafen.identity;

import com.garsafen.model.RegisterItem;

public class Identity extends RegisterItem {
}
