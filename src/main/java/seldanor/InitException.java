package seldanor;

/** Thrown when the movie player's media session cannot be opened. */
class InitException extends Exception {
    private static final long serialVersionUID = 1L;
}
