/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.allalin.articlelibrary;

public class TODO {
}
