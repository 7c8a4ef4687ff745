/*
 * Declares an empty final class with no members.
 */
package com.zallalia.kbpenta;

public final class Constants {
}
