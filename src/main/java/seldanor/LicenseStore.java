package seldanor;

// The owner numbers read from the licence file (LicenseXmlHandler).
public class LicenseStore {
    static final LicenseStore instance = new LicenseStore();

    IntPair owner;
}
