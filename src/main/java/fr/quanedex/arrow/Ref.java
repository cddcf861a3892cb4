package fr.quanedex.arrow;

import fr.quanedex.beyondcode.util.EnhancedObservable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides a general reference solution for non-consistent primitive data types
 */
public class Ref<T>
extends      EnhancedObservable
implements   Serializable, Cloneable {

    private @Nullable Object[] reference;
    private @Nullable Class<T> clazz;

    public Ref(@NotNull Class<T> clazz, @Nullable T element) {
        super();
        setClazz(clazz);
        ensureArrayIsNotNull();
        setElement(element);
    }

    /**
     * Starts with one empty slot, so getElement returns null until setElement is called.
     */
    public Ref(@NotNull Class<T> clazz) {
        super();
        setClazz(clazz);
        ensureArrayIsNotNull();
    }

    @SuppressWarnings("unchecked")
    public Ref(@Nullable T element) {
        // With a null element the class stays unset, so this Ref cannot later be passed to the
        // copy constructor.
        if (element != null) {
            setClazz((Class<T>) element.getClass());
        }
        setElement(element);
    }

    public Ref(@NotNull Ref<T> copy) {
        super();
        if (Objects.isNull(copy))        throw new NullPointerException();
        if (Objects.isNull(copy.getClazz())) throw new NullPointerException();
        setClazz(copy.getClazz());
        // The copy shares the same array object as the source, so a change through either side
        // is seen by both.
        setReference(copy.getReference());
    }

    protected synchronized void ensureArrayIsNotNull() {
        try {
            if (Objects.isNull(reference)) reference = new Object[1];
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            throw new InstantiationError();
        }
    }

    @SuppressWarnings("unchecked")
    public T getElement() {
        // Reached only when the array was set to null through setReference.
        if (Objects.isNull(reference)) throw new InstantiationError();
        // The length of the array should be always one, unless a different sized array is set through setReference
        if (reference.length != 1) return null;
        if (Objects.isNull(reference[0]))  return null;
        return (T) reference[0];

    }

    public synchronized void setElement(@Nullable T element) {
        // A one-slot array is allocated only when none is set, so an array shared with a copy or
        // set through setReference is kept.
        ensureArrayIsNotNull();
        if (Objects.isNull(reference)) throw new InstantiationError();
        reference[0] = element;
    }

    public @Nullable Class<T> getClazz() {
        return clazz;
    }

    public void setClazz(@NotNull Class<T> clazz) {
        if (Objects.isNull(clazz)) throw new NullPointerException();
        this.clazz = clazz;
    }

    public @Nullable Object[] getReference() {
        return reference;
    }

    protected synchronized void setReference(@Nullable Object[] reference) {
        this.reference = reference;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Ref)) return false;
        Ref<?> ref = (Ref<?>) o;
        // Two Refs with the same class and array contents are equal even when they hold different
        // array instances.
        return Arrays.equals(getReference(), ref.getReference()) && Objects.equals(getClazz(), ref.getClazz());
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(getClazz());
        result = 31 * result + Arrays.hashCode(getReference());
        return result;
    }

    @Override
    public String toString() {
        return "Ref{" +
                "reference=" + Arrays.toString(reference) +
                ", clazz=" + clazz +
                '}';
    }
}
