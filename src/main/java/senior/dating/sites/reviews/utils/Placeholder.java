/*
 * Declares an empty final class that has no declared members.
 */
package senior.dating.sites.reviews.utils;

public final class Placeholder {
}
