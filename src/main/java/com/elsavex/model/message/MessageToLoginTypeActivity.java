package com.elsavex.model.message;

/**
 * Message to the login type activity. It has no content.
 */
public class MessageToLoginTypeActivity {
}
