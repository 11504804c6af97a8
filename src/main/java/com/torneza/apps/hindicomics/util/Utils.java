/*
 * Static helpers that keep reading state in private SharedPreferences. Page positions are ints in
 * the "ComicPosition" file, keyed by book id and defaulting to 0. The incomplete-reading list
 * lives in the "ComicList" file as a string set of Gson-encoded ComicSliderPageState objects. Each
 * add leaves at most one entry for that page's bookId.
 */
package com.torneza.apps.hindicomics.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.ComicSliderPageState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Utils {

    public static boolean savePagePosition(String bookId, int lastPosition, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ComicPosition", Context.MODE_PRIVATE);
        if (prefs != null) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(bookId, lastPosition);
            // apply() writes in the background, so true means the edit was queued, not that it is
            // already on disk.
            editor.apply();
            return true;
        }
        return false;
    }

    public static int getPagePosition(String bookId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ComicPosition", Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getInt(bookId, 0);
        }
        return 0;
    }

    /**
     * Decodes each stored entry and keeps those whose bookId differs from page.bookId. If
     * keepInList is true, the page's new JSON is added; otherwise the book simply drops out.
     * Example: with books A and B stored, adding B again leaves A plus the new B.
     */
    public static boolean addToIncompleteReadingList(ComicSliderPageState page, boolean keepInList, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ComicList", Context.MODE_PRIVATE);
        if (prefs != null) {

            Gson gson = new Gson();
            String jsonString = gson.toJson(page);

            Set<String> savedJson = prefs.getStringSet("IncompleteComicBooksList", new HashSet<String>());
            // The kept entries go into a new set, and that set is written back instead of the one
            // getStringSet returned.
            Set<String> nonRemovedJson = new HashSet<>();
            List<String> arrJson = new ArrayList<>(savedJson);
            List<String> orderList = new ArrayList<>();

            for (int i = 0; i < arrJson.size(); i++) {
                ComicSliderPageState comicBook = gson.fromJson(arrJson.get(i), ComicSliderPageState.class);
                if (page.bookId.equals(comicBook.bookId)) {
                    savedJson.remove(i);
                } else {
                    nonRemovedJson.add(arrJson.get(i));
                }
            }
            if (keepInList) {

                while (orderList.size() > 20) {
                    orderList.remove(0);
                }

                nonRemovedJson.add(jsonString);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet("IncompleteComicBooksList", nonRemovedJson);
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Returns null only when prefs is null; otherwise it returns a list, which is empty if nothing
     * is stored.
     */
    public static List<ComicSliderPageState> getIncompleteReadingList(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("ComicList", Context.MODE_PRIVATE);
        if (prefs != null) {

            Set<String> savedJson = prefs.getStringSet("IncompleteComicBooksList", new HashSet<String>());

            List<String> orderList = new ArrayList<>(savedJson);
            List<ComicSliderPageState> incompleteReadingList = new ArrayList<>();
            Gson gson = new Gson();
            // Walks the entries in the reverse of the set's iteration order. That order comes from
            // the set, not from when the entries were added.
            for (int i = orderList.size() - 1; i >= 0; i--) {
                String json = orderList.get(i);
                ComicSliderPageState page = gson.fromJson(json, ComicSliderPageState.class);
                incompleteReadingList.add(page);
            }

            return incompleteReadingList;
        }
        return null;
    }

}
