/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.elsavex.model.entity;

import java.io.Serializable;

public class HMLabelBean implements Serializable {
}
