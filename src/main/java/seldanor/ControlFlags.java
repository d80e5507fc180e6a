package seldanor;

/**
 * Switches read by the computations; all off on the normal path.
 */
class ControlFlags
{
    static boolean inverted;
}
