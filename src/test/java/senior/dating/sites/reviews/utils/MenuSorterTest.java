/*
 * Checks that MenuSorter puts links with a positive menu order first, ascending, and then links
 * with order "0" by label.
 */
package senior.dating.sites.reviews.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import SyreLio.Sidemenulinks;

public class MenuSorterTest {

    @Test
    public void positiveOrdersComeFirstAscendingThenZerosByLabel() {
        // Orders 1, 2, 3 give Home, About, Reviews; the two zero-order links follow alphabetically
        // as Offers, Tips.
        Sidemenulinks[] links = {link("Tips", "0"), link("Home", "1"), link("Offers", "0"), link("Reviews", "3"),
                link("About", "2")};
        List<String> labels = new ArrayList<>();
        for (Sidemenulinks link : new MenuSorter().sortSideMenu(links)) {
            labels.add(link.getSide_menu_label());
        }
        assertEquals(Arrays.asList("Home", "About", "Reviews", "Offers", "Tips"), labels);
    }

    private static Sidemenulinks link(String label, String order) {
        Sidemenulinks link = new Sidemenulinks();
        link.setSide_menu_label(label);
        link.setMenu_order(order);
        return link;
    }
}
