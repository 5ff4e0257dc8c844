package eu.inmite.prj.comp.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InternetBackupTest extends HandsetTestCase {

	@Test
	public void bookmarksAreWrittenWithTheirStoredFavicons() throws Exception {
		byte[] favicon = { 5, 6, 7 };
		insert("browser_bookmarks", 1, 1, 0, 0, "News", "http://news.example.org/", 14, "daily", favicon);
		// A bookmark without a favicon gets no localpath element and no file in the archive.
		insert("browser_bookmarks", 2, 0, 0, 0, "Weather", "http://weather.example.org/", 2, null, null);

		backup();

		String xml = entry("bookmarks.xml");
		assertTrue(xml, xml.contains("<bookmark id=\"1\" bookmark=\"true\""));
		assertTrue(xml, xml.contains("title=\"News\" visits=\"14\">\n  <localpath>bookmark_favicons/1.jpg</localpath>\n  <url>http://news.example.org/</url>"));
		assertTrue(xml, xml.contains("title=\"Weather\" visits=\"2\">\n  <url>"));
		assertArrayEquals(favicon, bytes("bookmark_favicons/1.jpg"));
		assertNull(bytes("bookmark_favicons/2.jpg"));
	}

	@Test
	public void searchesAreWritten() throws Exception {
		insert("browser_searches", 1, 0, "train to Brno");
		insert("browser_searches", 2, 0, "pizza");

		backup();

		String xml = entry("searchs.xml");
		// Date 0 is written as the epoch in UTC.
		assertTrue(xml, xml.contains("<search id=\"1\" date=\"1970-01-01 00:00:00.0 UTC\" search=\"train to Brno\"/>"));
		assertTrue(xml, xml.contains("search=\"pizza\"/>"));
	}
}
