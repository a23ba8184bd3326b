/*
 * Collects elements seen during an edit through recordEdit and acts on them in applyChanges.
 * Unlocked type-22 shapes of kind 83 are queued in selectedItems unless the context kind is 13,
 * and other connectable shapes are mapped from copy to original in copyMap. applyChanges then
 * copies each live queued shape into its container's children and relinks the original's
 * connections onto each live copy. Both collections stay null until recordEdit first needs them.
 */
package app.chart;

import common.CollectionUtils;
import collect.Lists;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SelectionTracker
implements EditListener {
    public DrawingContext context;
    public HashMap<ShapeElement, ShapeElement> copyMap;
    public ChangeListener listener;
    public ArrayList<Element> selectedItems;

    public SelectionTracker(DrawingContext context) {
        this.context = context;
        this.listener = null;
    }

    public SelectionTracker(DrawingContext context, ChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void applyChanges(Snapshot before, Snapshot after) {
        ArrayList<Element> selectedItems = this.selectedItems;
        if (selectedItems != null) {
            for (Element element : selectedItems) {
                ShapeElement shape = (ShapeElement)element;
                // Deleted shapes and shapes without a container are skipped; each remaining shape
                // is wrapped alone in a group carrying its own id before it is copied.
                if (!shape.isDeleted()) {
                    ElementContainer container = shape.getContainer();
                    if (container == null) continue;
                    ElementGroup group = new ElementGroup(shape.getId());
                    group.add(shape);
                    ElementCopier.copy(null, group, container.getChildren());
                }
            }
        }
        HashMap<ShapeElement, ShapeElement> copyMap = this.copyMap;
        if (copyMap != null) {
            for (Map.Entry<ShapeElement, ShapeElement> entry : copyMap.entrySet()) {
                Element key = entry.getKey();
                // Each key is a copy and each value its original; only copies that are still alive
                // receive the original's connections.
                if (!key.isDeleted()) {
                    ShapeElement value = entry.getValue();
                    for (Connection connection : ConnectionUtils.connectionsOf(value, this.context)) {
                        // When a listener is set, it is treated as a ChangeTracker.Listener and
                        // records each connection before that connection is linked to the copy.
                        ChangeListener listener = this.listener;
                        if (listener != null) {
                            ((ChangeTracker.Listener)listener).recorder.record(connection, connection, false, null);
                        }
                        key.getOwner().link(connection, key);
                    }
                }
            }
        }
    }

    @Override
    public final void recordEdit(Element element, Element copy) {
        // Only unlocked elements of type 22 take part; every other element is ignored.
        if (element.getType() != 22) {
            return;
        }
        ShapeElement shape = (ShapeElement)element;
        if (shape.isLocked()) {
            return;
        }
        int kind = shape.kind;
        if (kind != 83) {
            if (ConnectionUtils.isConnectable(kind)) {
                ShapeElement shapeCopy = (ShapeElement)copy;
                HashMap<ShapeElement, ShapeElement> copyMap = this.copyMap;
                ShapeElement original;
                if (copyMap == null) {
                    this.copyMap = new HashMap<>();
                    original = null;
                } else {
                    // Looking the shape up as a key follows a chain back to the first original. If
                    // A was copied to B, B maps to A; if B is then copied to C, C maps to A rather
                    // than B.
                    original = CollectionUtils.getOrNull(copyMap, shape);
                }
                // Writes through the field because the local is still null on the first call.
                this.copyMap.put(shapeCopy, original != null ? original : shape);
            }
        } else if (this.context.getKind() != 13) {
            if (this.selectedItems == null) {
                this.selectedItems = new ArrayList<>();
            }
            Lists.add(this.selectedItems, copy);
        }
    }
}
