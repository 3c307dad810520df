/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalreria.Activity;

public class PreConstants {
}
