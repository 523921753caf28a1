/*
 * Serializable type handed between screens; it carries no fields.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class ShareLocation implements Serializable {
}
