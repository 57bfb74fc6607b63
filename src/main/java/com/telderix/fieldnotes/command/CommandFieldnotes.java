/*
 * Handles every field notes chat command for players. Each call wraps the sender in a new
 * FieldNotesPlayer, fetches its Journal, and dispatches on the command name to a journal, tracking
 * or inventory action, then sends the resulting lines back. Returning false lets the server show
 * the command's usage text, so missing or malformed arguments return false while handled cases
 * return true. Non-player senders get a refusal message.
 */
package com.telderix.fieldnotes.command;

import com.telderix.core.command.SpinachCommandExecutor;
import com.telderix.core.util.LogHelper;
import com.telderix.fieldnotes.FieldJournal;
import com.telderix.fieldnotes.Journal;
import com.telderix.fieldnotes.objects.FieldNotesPlayer;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class CommandFieldnotes extends SpinachCommandExecutor {

	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (sender instanceof Player) {
		  FieldNotesPlayer player = new FieldNotesPlayer((Player) sender);
			Journal fieldnotes = player.getFieldNotes();

			// Switches on the registered command name, not the label typed, so aliases reach the
			// same case.
			switch (command.getName()) {
			case "fieldnotes" : {
				List<String> output = new LinkedList<String>();
				output.add(ChatColor.YELLOW + "" +ChatColor.BOLD + "Field notes:");
				output.add(ChatColor.AQUA + "" + ChatColor.ITALIC + "Grab a compass, get out there and take some notes!");
				output.add("You create waypoints with the " + ChatColor.AQUA + "/fn-create" + ChatColor.RESET + " command");
				output.add("You can delete a waypoint with the" + ChatColor.AQUA + "/fn-delete" + ChatColor.RESET + " command");
				output.add("You can list all of your waypoints using the " + ChatColor.AQUA + "/fn-list" + ChatColor.RESET + " command");
				output.add("You can add any number of notes to any waypoint using the " + ChatColor.AQUA + "/fn-addnote" + ChatColor.RESET + " command");
				output.add("You can delete all of your notes for a waypoint using the " + ChatColor.AQUA + "/fn-deletenotes" + ChatColor.RESET + " command");
				output.add("You can list all of the notes for a waypoint using the " + ChatColor.AQUA + "/fn-select" + ChatColor.RESET + " command");
				output.add("List 10 closest waypoints with the " + ChatColor.AQUA + "/fn-near" + ChatColor.RESET + " command");
				output.add("You can search your list of waypoints and notes using the " + ChatColor.AQUA + "/fn-find" + ChatColor.RESET + " command");
				output.add("Use a compass to guide you by using the " + ChatColor.AQUA + "/fn-track" + ChatColor.RESET + " command");
				output.add("Stop tracking using the " + ChatColor.AQUA + "/fn-end" + ChatColor.RESET + " command");
				output.add("Create a journal in your inventory with the " + ChatColor.AQUA + "/fn-journal" + ChatColor.RESET + " command");
				player.sendMessages(output, null, 0.1);
				return true;
			}
			case "fn-create": {
				String description = "";
				// Arguments are joined with single spaces and double quotes are removed, so
				// /fn-create "Old mine" east stores Old mine east.
				if (args.length > 0) {
					for (int i = 0; i < args.length; i++) {
						description += " " + args[i];
					}
					description = description.trim().replace("\"", "");
	
					// The waypoint is stored at the player's current location and saved by
					// createWaypoint before the display line is built.
					int newid = fieldnotes.createWaypoint(description, player.getLocation());
					player.sendMessage("Waypoint created: ");
					player.sendMessage(fieldnotes.getWaypointDisplay(newid, player.getLocation()));
					return true;
				}
				return false;
			}
			case "fn-list": {
				int page = 1;
				if (args.length > 0) {
					// A non-numeric page logs the exception and shows usage; a page past the end
					// gives an empty list, so nothing is sent.
					try {
						page = Integer.parseInt(args[0]);
					} catch (Exception ex) {
						LogHelper.error(this.getClass(), ex);
						return false;
					}
				}
				player.sendMessages(fieldnotes.getList(page, player.getLocation()), null, 0.1);
				return true;
			}
			case "fn-delete": {
				if (args.length > 0) {
					try {
						int id = Integer.parseInt(args[0]);
						// deleteWaypoint returns false for an unknown id, and the command still
						// counts as handled.
						if (fieldnotes.deleteWaypoint(id)) {
							player.sendMessage("Deleted waypoint");
						} else {
							player.sendMessage("Unable to delete message");
						}
						return true;
					} catch (Exception ex) {
						LogHelper.error(this.getClass(), ex);
						return false;
					}
				}
				return false;
			}
			case "fn-select": {
				if (args.length > 0) {
					try {
						// The id is parsed before the lookup, so a non-numeric id fails before any
						// journal access.
						player.sendMessages(fieldnotes.getWaypointDisplayWithNotes(Integer.parseInt(args[0]), player.getLocation()), null, 0.1);
						return true;
					} catch (Exception ex) {
						LogHelper.error(this.getClass(), ex);
						return false;
					}
				}
				return false;
			}
			case "fn-find": {
				String search = "";
				if (args.length > 0) {
					for (int i = 0; i < args.length; i++) {
						search += " " + args[i];
					}
					search = search.trim().replace("\"", "");
					try {
						List<String> results = fieldnotes.search(search, player.getLocation());
						player.sendMessages(results, null, 0.1);
	
					} catch (Exception ex) {
						LogHelper.error(this.getClass(), ex);
						return false;
					}
					return true;
				}
				// With no search terms nothing is sent, but the command still counts as handled.
				return true;
			}
			case "fn-near": {
				player.sendMessages(fieldnotes.getNearList(player.getLocation()), null, 0.1);
				return true;
			}
			case "fn-track": {
				if (args.length > 0) {
					// A non-numeric id returns false, which shows the usage.
					try {
						player.trackLocation(Integer.parseInt(args[0]));
						return true;
					} catch (NumberFormatException ex) {
						return false;
					}
				}
				return false;
			}
			case "fn-end": {
				player.endTracking();
				return true;
			}
			case "fn-addnote": {
				String note = "";
				// The first argument is the waypoint id and the rest is the note, so at least two
				// are needed; for example /fn-addnote 4 iron here adds "iron here" to waypoint 4.
				if (args.length > 1) {
					for (int i = 1; i < args.length; i++) {
						note += " " + args[i];
					}
					note = note.trim().replace("\"", "");
					try {
						int id = Integer.parseInt(args[0]);
						fieldnotes.addNote(note, id);
						player.sendMessage("Note added");
						return true;
					} catch (Exception ex) {
						LogHelper.error(this.getClass(), ex);
						return false;
					}
				}
				return false;
			}
			case "fn-deletenotes": {
				if (args.length > 0) {
					try {
						int id = Integer.parseInt(args[0]);
						fieldnotes.deleteNotes(id);
						player.sendMessage("Notes deleted");
						return true;
					}
					catch (Exception ex) 
					{
						LogHelper.error(this.getClass(), ex);
						return false;
					}
				}
				return false;
			}
			case "fn-journal":
			{
				// Only a player for whom hasFieldJournal is false gets a new book.
				if(!player.hasFieldJournal())
				{
					// firstEmpty gives -1 when no slot is free, so the book only goes into an
					// empty slot and is never merged into an existing stack.
					int invSlot = player.getPlayer().getInventory().firstEmpty();
					if(invSlot >= 0)
					{
						ItemStack journal = new ItemStack(Material.WRITTEN_BOOK);
						// getBookMeta only builds the meta, so it must be set on this stack before
						// the stack is placed.
						BookMeta meta = new FieldJournal(player).getBookMeta();
						journal.setItemMeta(meta);
						player.getPlayer().getInventory().setItem(invSlot, journal);
					} 
					else
					{
						player.sendMessage("You have no room in your inventory!  Free up a slot and try again.");
					}
				} 
				else 
				{
					player.sendMessage("You only need one field journal!");
				}
				return true;
			}
			case "fn-tp": {
				if (args.length > 0) {
					try {
						Location target = fieldnotes.getLocation(Integer.parseInt(args[0]));
						// An unknown id has no location, and the command returns false.
						if (target != null) {
							player.getPlayer().teleport(target);
							return true;
						}
					} catch (Exception ex) {
						LogHelper.error(this.getClass(), ex);
					}
				}
				return false;
			}
			default:
				return false;
			}
		} else {
			sender.sendMessage("Only players can use the field notes system");
		}

		// Reached only for non-player senders, since every case in the switch returns.
		return false;
	}

	/**
	 * Each name here has a matching case in onCommand; a name added here without a case falls to
	 * default and returns false.
	 */
	public Collection<String> getHandledCommands() {
		return Arrays.asList(
				"fieldnotes"
				, "fn-create"
				, "fn-list"
				, "fn-delete"
				, "fn-select"
				, "fn-find"
				, "fn-near"
				, "fn-track"
				, "fn-end"
				, "fn-addnote"
				, "fn-deletenotes"
				, "fn-journal"
				,   "fn-tp"
				);
	}

}
