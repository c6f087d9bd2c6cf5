/*
 * Reorders side-menu links in place and returns the same array, swapping pairs so a positive order
 * moves ahead of "0", nonzero orders go ascending, and "0" entries go by label.
 */
package senior.dating.sites.reviews.utils;

import SyreLio.Sidemenulinks;

public class MenuSorter {

    public MenuSorter() {

    }

    public Sidemenulinks[] sortSideMenu(Sidemenulinks[] sidemenulinks) {


        Sidemenulinks temp;
        for (int i = 0; i < sidemenulinks.length; i++) {
            for (int j = i + 1; j < sidemenulinks.length; j++) {
                // Each pair is checked by three rules in turn; for orders 0, 2, 1 the passes give
                // 2, 0, 1, then 1, 0, 2, then 1, 2, 0. Integer.parseInt throws on a non-numeric
                // order.
                if ((sidemenulinks[i].getMenu_order().equals("0")) && (!sidemenulinks[j].getMenu_order().equals("0"))
                        && (Integer.parseInt(sidemenulinks[i].getMenu_order()) < Integer.parseInt(sidemenulinks[j].getMenu_order()))) {
                    temp = sidemenulinks[i];
                    sidemenulinks[i] = sidemenulinks[j];
                    sidemenulinks[j] = temp;
                }

                if ((!sidemenulinks[i].getMenu_order().equals("0")) && (!sidemenulinks[j].getMenu_order().equals("0"))
                        && (Integer.parseInt(sidemenulinks[i].getMenu_order()) > Integer.parseInt(sidemenulinks[j].getMenu_order()))) {
                    temp = sidemenulinks[i];
                    sidemenulinks[i] = sidemenulinks[j];
                    sidemenulinks[j] = temp;
                }

                if ((sidemenulinks[i].getMenu_order().equals("0")) && (sidemenulinks[j].getMenu_order().equals("0"))) {
                    if ((sidemenulinks[i].getSide_menu_label()).compareTo(sidemenulinks[j].getSide_menu_label()) > 0) {
                        temp = sidemenulinks[i];
                        sidemenulinks[i] = sidemenulinks[j];
                        sidemenulinks[j] = temp;
                    }
                }
            }
        }

        return sidemenulinks;
    }

}
