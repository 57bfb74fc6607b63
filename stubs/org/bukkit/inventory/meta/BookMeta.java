// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class BookMeta extends ItemMeta {
    private String title;
    private String author;
    private List<String> pages = new ArrayList<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public List<String> getPages() { return new ArrayList<>(pages); }
    /**
     * Unlike Bukkit, neither page count nor page length is limited.
     */
    public void setPages(List<String> pages) { this.pages = new ArrayList<>(pages); }
}
