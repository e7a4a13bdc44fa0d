// Stand-in for Realm's Sort order used by RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
