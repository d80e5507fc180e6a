/*
 * Declares DefaultHolder as a subclass of EmptyHolder that adds no members.
 */
package seldanor;

class DefaultHolder extends EmptyHolder {}
