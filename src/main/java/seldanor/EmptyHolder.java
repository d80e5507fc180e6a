/*
 * Declares EmptyHolder as a class with no members. DefaultHolder extends it.
 */
package seldanor;

class EmptyHolder {}
