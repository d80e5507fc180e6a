/*
 * A BaseTool whose name is set at construction to one shared label, decoded once when the class
 * loads.
 */
package seldanor;

public class DefaultItem extends BaseTool {

    DefaultItem() {
        name = label;
    }

    private static final String label;

    static {
        label = decode("");
    }

    // restores a string stored XOR-masked with a repeating five-value key
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        int index = 0;
        while (index < data.length) {
            int key;
            // The key index wraps every five characters; for example, character 7 uses the key for
            // 7 % 5 = 2.
            switch (index % 5) {
                case 0: key = 89; break;
                case 1: key = 101; break;
                case 2: key = 97; break;
                case 3: key = 72; break;
                default: key = 120; break;
            }
            data[index] ^= key;
            index++;
        }
        // Interning means every instance's name refers to the same canonical String object.
        return new String(data).intern();
    }
}
