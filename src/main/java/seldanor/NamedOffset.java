/*
 * Holds a name and an offset written as XStream attributes, storing an empty name or a zero offset
 * as null. When Settings.flag is zero and both fields are null, writeReplace returns null instead
 * of the object.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.File;

public class NamedOffset {

    @XStreamAsAttribute
    @XStreamAlias("name")
    private String name;

    @XStreamAsAttribute
    @XStreamAlias("offset")
    private Double offset;

    private static final String defaultName;

    // XOR-decodes the default name
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (
                    i % 5 == 0 ? 0x4A :
                    i % 5 == 1 ? 0x10 :
                    i % 5 == 2 ? 0x51 :
                    i % 5 == 3 ? 0x1F :
                    0x03));
        }
        defaultName = new String(chars).intern();
    }

    public NamedOffset() {
        this(defaultName);
    }

    public NamedOffset(final String name) {
        this(name, null);
    }

    public NamedOffset(final String name, final Double offset) {
        setName(name);
        setOffset(offset);
    }

    public String getName() {
        // With Settings.flag zero, a stored path is cut to its last element, so "a/b/c.txt" gives
        // "c.txt", and null gives "".
        return Settings.flag != 0 ? name : name == null ? "" : new File(name).getName();
    }
    
    public void setName(final String name) {
        // An empty name is kept as null, which getName then reports as "".
        this.name = (Settings.flag == 0 && name == null) || name.isEmpty() ? null : name;
    }

    public Double getOffset() {
        // With the flag zero, a missing offset reads as 0.0, matching setOffset, which stores 0.0
        // as null.
        return Settings.flag == 0 && offset == null ? 0.0 : offset;
    }

    public void setOffset(final Double offset) {
        this.offset = (Settings.flag == 0 && offset == null) || offset.doubleValue() == 0.0 ? null : offset;
    }
    
    Object writeReplace() {
        return Settings.flag != 0 || name != null || offset != null ? this : null;
    }
}
