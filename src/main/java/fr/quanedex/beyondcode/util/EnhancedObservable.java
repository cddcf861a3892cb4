package fr.quanedex.beyondcode.util;

import java.util.Observable;

/**
 * Stand-in for the maker's own library class of this name, which is not served: a plain Observable.
 */
@SuppressWarnings("deprecation")
public class EnhancedObservable
extends      Observable {
}
