package com.galsario.cobrowser.bookmark;

import static org.junit.Assert.assertEquals;

import com.galsario.cobrowser.bookmark.dao.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkManagerTest {

	@Test
	public void firstOpenSeedsTheRootFolderOnceAndAFolderListsOnlyItsOwnByName() {
		BookmarkManager first = new BookmarkManager(RuntimeEnvironment.getApplication());
		Date now = new Date();
		first.insert(new Bookmark(null, 1L, "Cat", "http://cat.example/", now, now, 0));
		first.insert(new Bookmark(null, 2L, "Aardvark", "http://aardvark.example/", now, now, 0));

		// A second manager on the same database, as the bookmark dialog opens one, seeds nothing more.
		List<Bookmark> root = new BookmarkManager(RuntimeEnvironment.getApplication()).listByFolderId(1L);
		List<String> names = new ArrayList<String>();
		for (Bookmark bookmark : root) {
			names.add(bookmark.getName());
		}
		assertEquals(List.of("Box", "Cat", "Dropbox", "Vendor Home"), names);
		// The seeded folder is the root, with id 1, the folder new bookmarks go to.
		assertEquals(Long.valueOf(1L), root.get(0).getFolder().getId());
		assertEquals("root", root.get(0).getFolder().getName());
	}
}
