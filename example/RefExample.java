/*
 * Boxes 41 in a Ref so that increment can change the caller's value, then prints the element and
 * the Ref.
 */
import fr.quanedex.arrow.Ref;

public class RefExample {

    static void increment(Ref<Integer> counter) {
        counter.setElement(counter.getElement() + 1);
    }

    public static void main(String[] args) {
        Ref<Integer> counter = new Ref<>(Integer.class, 41);
        increment(counter);
        System.out.println(counter.getElement());
        System.out.println(counter);
    }
}
