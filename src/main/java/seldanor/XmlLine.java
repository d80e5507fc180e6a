package seldanor;

// One line element of an XmlLineContainer.
class XmlLine {
}
