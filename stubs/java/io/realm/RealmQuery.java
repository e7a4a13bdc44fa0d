// Stand-in for Realm's RealmQuery: filters the stored objects of one class by field equality.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> items;

    RealmQuery(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E item : items) {
            Object v = Realm.value(item, fieldName);
            // Plain equals: an Integer never matches a long field, unlike Realm.
            if (v == null ? value == null : v.equals(value)) kept.add(item);
        }
        return new RealmQuery<>(kept);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }
}
