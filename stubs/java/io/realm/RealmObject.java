// Stand-in for Realm's RealmObject: a stored object knows its Realm so it can delete itself.
package io.realm;

public abstract class RealmObject {

    Realm realm;

    public void deleteFromRealm() {
        if (realm == null) throw new IllegalStateException("This object is not stored in a Realm");
        realm.remove(this);
    }
}
