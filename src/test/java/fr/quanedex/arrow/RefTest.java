/*
 * Tests Ref, a mutable one-element box tagged with a class: copies share the source's slot,
 * equality and hashing follow element and class, serialization round-trips, and null classes are
 * rejected.
 */
package fr.quanedex.arrow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import static org.junit.Assert.*;

public class RefTest {

    /**
     * Changes the caller's Ref in place, without returning a value.
     */
    private static void increment(Ref<Integer> r) {
        r.setElement(r.getElement() + 1);
    }

    @Test
    public void boxesAValueAndChangesItInPlace() {
        Ref<Integer> r = new Ref<>(Integer.class, 41);
        increment(r);
        assertEquals(Integer.valueOf(42), r.getElement());
        // A class alone gives a null element, while a value alone supplies its own class.
        assertNull(new Ref<>(Double.class).getElement());
        assertEquals(String.class, new Ref<>("abc").getClazz());
    }

    @Test
    public void copySharesTheSourceSlot() {
        Ref<Integer> a = new Ref<>(Integer.class, 1);
        // The copy shares a's slot rather than its value, so writes through either Ref show in the
        // other.
        Ref<Integer> b = new Ref<>(a);
        a.setElement(2);
        assertEquals(Integer.valueOf(2), b.getElement());
        b.setElement(3);
        assertEquals(Integer.valueOf(3), a.getElement());
        assertEquals(a, b);
    }

    @Test
    public void comparesHashesAndPrints() {
        Ref<Integer> a = new Ref<>(Integer.class, 42);
        Ref<Integer> b = new Ref<>(Integer.class, 42);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new Ref<>(Integer.class, 43));
        // Both elements are null, so only the differing classes separate these.
        assertNotEquals(new Ref<Object>(Object.class), new Ref<>(Integer.class));
        assertEquals("Ref{reference=[42], clazz=class java.lang.Integer}", a.toString());
    }

    @Test
    public void serializesAndReadsBackAnEqualRef() throws Exception {
        Ref<Integer> a = new Ref<>(Integer.class, 42);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(a);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals(a, in.readObject());
        }
    }

    @Test
    public void rejectsANullClass() {
        // The cast picks the class-and-value constructor, so null lands in the class.
        assertThrows(NullPointerException.class, () -> new Ref<>((Class<Integer>) null, 1));
        assertThrows(NullPointerException.class, () -> new Ref<>(Integer.class).setClazz(null));
        // A null value leaves the class unknown, so copying this Ref fails.
        Ref<String> unset = new Ref<String>((String) null);
        assertNull(unset.getClazz());
        assertThrows(NullPointerException.class, () -> new Ref<>(unset));
    }

    @Test
    public void readsOnlyAOneSlotArray() {
        Ref<Integer> r = new Ref<>(Integer.class, 1);
        // A two-slot array reads as null, while a missing array throws InstantiationError instead.
        r.setReference(new Object[2]);
        assertNull(r.getElement());
        r.setReference(null);
        assertThrows(InstantiationError.class, r::getElement);
    }
}
