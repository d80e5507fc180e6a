package seldanor;

class DefaultHolder extends HolderBase {}
