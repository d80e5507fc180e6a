package seldanor;

/** Switches read by the editor actions. */
class Config {
    static boolean flipFlags = false;
}
