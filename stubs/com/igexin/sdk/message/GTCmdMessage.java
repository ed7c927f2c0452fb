// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTCmdMessage (a cloud push service),
// which no registry serves: the result of a push command.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
