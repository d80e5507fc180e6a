package seldanor;

/** State shared by the editor actions. */
class EditorFlags {
    static boolean locked = false;
}
