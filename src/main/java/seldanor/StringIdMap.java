/*
 * Bidirectional name-to-id lookup kept in step by register, with -1 from idOf for a name never
 * registered.
 */
package seldanor;

import java.util.HashMap;
import java.util.Map;

/*
 *  Plain IdMapping implementation that keeps a map for each direction
 */
class StringIdMap implements IdMapping {
  
  private Map idsByName = new HashMap();
  private IntKeyMap namesById = new IntKeyMap();
  
  
  @Override
  public void register(String name, int id) {
    // Re-registering overwrites without removing the old reverse entry: after register("a",1) and
    // register("b",1), nameOf(1) is "b" but idOf("a") is still 1.
    idsByName.put(name, id);
    namesById.put(id, name);
  }
  
  
  @Override
  public String nameOf(int id) {
    return (String) namesById.get(id);
  }
  
  
  @Override
  public int idOf(String name) {
    Object id = idsByName.get(name);
    // Because -1 means absent, an id of -1 that was registered cannot be told apart from a missing
    // name.
    return id == null ? -1 : (Integer) id;
  }
}
