/*
 * Keeps one player's waypoints, each with a description, a location and a list of notes, loaded
 * from a configuration section keyed by integer id. Queries such as the paged list, search,
 * nearest list and display lines read the in-memory map and build chat-coloured lines. Every
 * change (create, delete, add or clear notes) ends with save, which writes the whole map back
 * under the section path it was loaded from. Listing order follows the HashMap's iteration order.
 */
package com.telderix.fieldnotes;

import com.telderix.core.util.LocationHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

public class Journal {

  /**
   * Keyed by waypoint id; the same id is also stored in each Waypoint for display.
   */
  private Map<Integer, Waypoint> waypoints;
  /**
   * Full path of the loaded section, used by save to write back to the same place.
   */
  private String path;

  public Journal(ConfigurationSection fieldnotes) {
    waypoints = new HashMap<Integer, Waypoint>();
    // Only direct children are read, and each key must parse as an integer, since it becomes both
    // the map key and the Waypoint id.
    for (String waypointid : fieldnotes.getKeys(false)) {
      waypoints.put(Integer.parseInt(waypointid), new Waypoint(fieldnotes.getConfigurationSection(waypointid)));
    }
    this.path = fieldnotes.getCurrentPath();
  }

// <editor-fold defaultstate="collapsed" desc="accessors">

  public Location getLocation(int id) {
    if (waypoints.containsKey(id)) {
      return waypoints.get(id).getLocation();
    }
    // Unknown ids give null; callers such as the fn-tp command check for it.
    return null;
  }

  public String getDescription(int id) {
    if (waypoints.containsKey(id)) {
      return waypoints.get(id).getDescription();
    }
    // Unknown ids give an empty string, so the result can be concatenated directly, as
    // getWaypointTrackDisplay does.
    return "";
  }

  public int createWaypoint(String description, Location location) {
    // New ids are one above the current highest, so the first waypoint gets 1, and with ids 1, 2,
    // 3, deleting 3 and then creating a waypoint gives id 3 again.
    int id = getMaxId() + 1;
    waypoints.put(id, new Waypoint(description, location, null, id));
    // Persists immediately; each mutating method saves on its own.
    this.save();
    return id;
  }

  public boolean deleteWaypoint(int id) {
    if (this.waypoints.containsKey(id)) {
      waypoints.remove(id);
      this.save();
      return true;
    }
    return false;
  }

// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="get list">
  public List<String> getList(Location current) {
    return getList(1, current);
  }

  public List<String> getList(int page, Location current) {
    List<String> list = new LinkedList<String>();
    int count = 10;
    // Worked example with 25 waypoints: page 3 starts at 20, and since 25 < 30 count shrinks to 5,
    // so positions 20 to 24 are shown; page 2 keeps count 10 and shows positions 10 to 19.
    int start = (page - 1) * count;
    // The count is rounded up, and an empty journal still has page 1. For example, 25 waypoints
    // give 3 pages and 20 give 2.
    int maxPage = Math.max(1, (waypoints.size() + count - 1) / count);
    if (waypoints.size() < start + count) {
      count = waypoints.size() - start;
    }
    // A page beyond the last gives an empty list, without the header line.
    if (page <= maxPage) {
      list.add(ChatColor.YELLOW + "--- Field Notes (page " + page + "/" + maxPage + ") ---");
      int counter = 0;
      // Pages are counted by position in the map's iteration, not by id, so gaps left by deleted
      // ids do not leave short pages.
      for (Integer id : waypoints.keySet()) {
        if (counter >= start && counter < start + count) {
          list.add(getWaypointDisplay(id, current));
        }
        counter++;
      }
    }
    return list;
  }

  public List<String> getJournalPages() {
    List<String> pages = new LinkedList<String>();
    StringBuilder contents;
    // One book page per waypoint: the description, then the encoded location indented on the next
    // line, then each note as an indented dash line.
    for (Waypoint waypoint : waypoints.values()) {
      contents = new StringBuilder(waypoint.description).append(System.lineSeparator())
          .append("    ").append(LocationHelper.encodeLocation(waypoint.location));
      for (String note : waypoint.getNotes()) {
        contents.append(System.lineSeparator()).append("    - ").append(note);
      }

      pages.add(contents.toString());
    }
    return pages;
  }

  public List<String> search(String find, Location from) {
    List<String> results = new LinkedList<String>();
    for (Waypoint point : waypoints.values()) {
      boolean matchedpoint = false;
      // Matching is a case-insensitive substring test, run on the description and on each note.
      if (point.description.toLowerCase().contains(find.toLowerCase())) {
        matchedpoint = true;
        results.add(this.getWaypointDisplay(point.getId(), from));
      }
      for (String note : point.getNotes()) {
        if (note.toLowerCase().contains(find.toLowerCase())) {
          // The waypoint's display line is added at most once, before its first matching note when
          // the description did not match, so each matching note follows its waypoint.
          if (!matchedpoint) {
            results.add(getWaypointDisplay(point.getId(), from));
            matchedpoint = true;
          }
          results.add(note);
        }
      }
    }
    return results;
  }

  public String getWaypointDisplay(int id, Location from) {
    // Expects an existing id, since the location is read at once.
    Location wpLoc = waypoints.get(id).getLocation();
    boolean sameworld = LocationHelper.sameWorld(from, wpLoc);
    String direction = (sameworld ? LocationHelper.getDirection(from, wpLoc) : "");
    // The cast truncates the distance to whole blocks, so 12.9 becomes 12; when the worlds differ,
    // distance and direction are left off.
    String distance = (sameworld ? String.valueOf((int) from.distance(wpLoc)) : "");
    return ChatColor.AQUA + "[" + id + "] " + ChatColor.YELLOW + "(" + wpLoc.getWorld().getName() + ") " + ChatColor.RESET
        + ((ChatColor.ITALIC + waypoints.get(id).getDescription()) + ChatColor.RESET)
        + " (" + ChatColor.LIGHT_PURPLE + waypoints.get(id).getNotes().size() + " notes" + ChatColor.RESET + ")"
        + (sameworld ? " : " + distance + " blocks " + direction : "");
  }

  public List<String> getWaypointDisplayWithNotes(int id, Location from) {
    List<String> results = new LinkedList<String>();
    results.add(getWaypointDisplay(id, from));
    results.addAll(getWaypointNotes(id));
    return results;
  }

  /**
   * Distance is shown only when the waypoint exists and is in the same world as from. Up or down
   * comes from comparing the Y values only.
   */
  public List<String> getWaypointTrackDisplay(int id, Location from) {
    List<String> messages = new LinkedList<String>();
    String message = "Navigating to " + this.getDescription(id) + ".";
    Location wp = this.getLocation(id);
    if (LocationHelper.sameWorld(wp, from)) {
      int distance = (int) wp.distance(from);
      // For example, a waypoint at Y 70 seen from Y 64 compares positive and reads "(up)"; equal Y
      // adds nothing.
      int diff = Double.compare(wp.getY(), from.getY());
      message += "  Distance: " + distance + (diff > 0 ? " (up)" : (diff < 0 ? " (down)" : ""));
    }
    messages.add(message);

    return messages;
  }

  private int getMaxId() {
    int max = 0;
    for (Integer id : this.waypoints.keySet()) {
      if (id != null && id > max) {
        max = id;
      }
    }
    return max;
  }

// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="get near list">
  public List<String> getNearList(final Location location) {
    // Sorts a copy, so the map itself is left as is; this local list shadows the field of the same
    // name.
    List<Waypoint> waypoints = new LinkedList<Waypoint>(this.waypoints.values());
    // Same-world waypoints come first. Waypoints in other worlds all compare equal to each other.
    // Same-world waypoints are ordered by squared distance.
    Comparator<Waypoint> comparator = new Comparator<Waypoint>() {
      @Override
      public int compare(Waypoint wp1, Waypoint wp2) {
        boolean same1 = LocationHelper.sameWorld(wp1.location, location);
        boolean same2 = LocationHelper.sameWorld(wp2.location, location);
        if (!same1 && same2) {
          return 1;
        }

        if (same1 && !same2) {
          return -1;
        }

        if (!same1 && !same2) {
          return 0;
        }

        // Squared distance keeps the same order as true distance without taking a square root.
        return Double.compare(location.distanceSquared(wp1.getLocation()), location.distanceSquared(wp2.getLocation()));
      }
    };
    Collections.sort(waypoints, comparator);
    List<String> retval = new LinkedList<String>();
    // Takes at most ten lines from the front of the sorted list, so waypoints in other worlds
    // appear only when fewer than ten share the player's world.
    for (int i = 0; i < 10 && i < waypoints.size(); i++) {
      retval.add(getWaypointDisplay(waypoints.get(i).getId(), location));
    }
    return retval;
  }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="notes">

  public List<String> getWaypointNotes(int id) {
    List<String> notes = new LinkedList<String>();
    if (waypoints.containsKey(id)) {
      // For an existing id this returns the waypoint's own notes list; an unknown id gives a
      // one-line message instead.
      notes = waypoints.get(id).getNotes();
    } else {
      notes.add("There are no notes for waypoint " + id);
    }
    return notes;
  }

  public void addNote(String note, int waypointid) {
    if (waypoints.containsKey(waypointid)) {
      Waypoint waypoint = waypoints.get(waypointid);
      // An unknown id is ignored and nothing is saved.
      waypoint.addNote(note);
      waypoints.put(waypointid, waypoint);
      this.save();
    }
  }

  public void deleteNotes(int waypointid) {
    if (waypoints.containsKey(waypointid)) {
      waypoints.get(waypointid).deleteNotes();
      this.save();
    }
  }

// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="save">
  protected void save() {
    // Ensures the parent section exists even when there are no waypoints, and drops the sections
    // of deleted waypoints.
    ConfigurationSection section = FieldNotes.core.getRegistry().getOrCreateSection(this.path);
    // Stored keys that are no longer in the map are set to null, which removes them from the
    // section.
    for (String id : section.getKeys(false)) {
      if (!this.waypoints.containsKey(Integer.parseInt(id))) {
        section.set(id, null);
      }
    }
    for (Integer id : this.waypoints.keySet()) {
      // Each waypoint is rewritten in full, notes list included, so the stored section mirrors the
      // map after every save.
      ConfigurationSection wp = FieldNotes.core.getRegistry().getOrCreateSection(this.path + "." + id);
      Waypoint waypoint = this.waypoints.get(id);
      wp.set("description", waypoint.getDescription());
      wp.set("location", LocationHelper.encodeLocation(waypoint.getLocation()));
      wp.set("notes", waypoint.getNotes());
    }
  }

// </editor-fold>
  private class Waypoint {

    private String description;
    private Location location;
    private List<String> notes;
    private int id;

    protected Waypoint(ConfigurationSection waypoint) {
      // The section's own name is the id, so the loaded id matches the map key the Journal
      // constructor uses.
      this(waypoint.getString("description"),
          LocationHelper.parseLocation(waypoint.getString("location")),
          waypoint.getStringList("notes"),
          Integer.parseInt(waypoint.getName()));
    }

    protected Waypoint(String description, Location location, List<String> notes, int id) {
      this.description = description;
      this.location = location;
      // Waypoints created at runtime pass null notes and start with an empty list.
      if (notes == null) {
        notes = new LinkedList<String>();
      }
      this.notes = notes;
      this.id = id;
    }

    protected int getId() {
      return this.id;
    }

    protected String getDescription() {
      return description;
    }

    protected Location getLocation() {
      return location;
    }

    protected List<String> getNotes() {
      if (notes == null) {
        notes = new LinkedList<String>();
      }
      return notes;
    }

    protected void addNote(String note) {
      this.getNotes().add(note);
    }

    protected void deleteNotes() {
      this.getNotes().clear();

    }
  }
}
