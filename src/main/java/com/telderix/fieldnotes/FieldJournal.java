/*
 * Builds the written-book form of a player's journal and recognises such books by their lore. The
 * constructor captures the player's Journal and name, and getBookMeta turns that journal into book
 * pages. The static checks look for the exact lore string that getBookMeta writes, so a book
 * counts as a field journal only while its lore list holds that string.
 */
package com.telderix.fieldnotes;

import com.telderix.core.util.LogHelper;
import com.telderix.fieldnotes.objects.FieldNotesPlayer;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class FieldJournal {
	
	private Journal notes;
	private String author;
	
	public FieldJournal(FieldNotesPlayer player) {
		this.notes = player.getFieldNotes();
		this.author = player.getName();
	}
	
	/**
	 * The meta comes from a throwaway stack, so callers must apply it to their own written book
	 * with setItemMeta; each waypoint becomes one page.
	 */
	public BookMeta getBookMeta() {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
		BookMeta meta = (BookMeta)book.getItemMeta();
		meta.setDisplayName("Field Journal");
		meta.setAuthor(this.author);
		meta.setTitle("Field Journal");
		meta.setPages(this.notes.getJournalPages());
		meta.setLore(Arrays.asList(FieldNotes.FIELDJOURNAL_LORE));
		return meta;
	}
	
	/***********************
	 *Static helper methods
	 ***********************/
	
	public static boolean isFieldJournal(ItemStack book)
	{
		//if the item is a book and it has the fieldjournal lore then it's a field journal
		return book != null && (book.getData().getItemType().equals(Material.WRITTEN_BOOK) &&
			book.hasItemMeta() &&
			book.getItemMeta().hasLore() &&
		    book.getItemMeta().getLore().contains(FieldNotes.FIELDJOURNAL_LORE));
	}
	
	public static boolean isFieldJournal(Item book)
	{
		return isFieldJournal(book.getItemStack());
	}
	
	public static int countJournalsInInventory(Inventory i)
	{
		int count = 0;
		// Null slots are handled by isFieldJournal. Each matching stack counts once and is cut
		// down to one book, so a stack of 3 journals becomes 1 and adds 1 to the count.
		for(ItemStack item : i.getContents())
		{
			if(isFieldJournal(item))
			{
				if(item.getAmount() > 1)
				{
					item.setAmount(1);
				}
				LogHelper.debug("FieldJournal", "reseting stack amount");
				count++;
			}
		}
		LogHelper.debug("FieldJournal", "count: " + count);
		return count;
	}
}
