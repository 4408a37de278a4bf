package adapter;

import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.Comparator;

/**
 * Orders GenericItem objects by their reference ids. Both arguments must be GenericItem with a
 * non-null reference id, or the cast or compareTo throws.
 */
public class ReferenceIdComparator implements Comparator {

    @Override
    public int compare(Object left, Object right) {
        GenericItem leftItem = (GenericItem) left;
        GenericItem rightItem = (GenericItem) right;
        return leftItem.getReferenceId().compareTo(rightItem.getReferenceId());
    }
}
