/*
 * Merges the path contents that come before it in a Lottie layer into one Path. process takes
 * those earlier PathContent nodes and removes them from the iterated list. getPath rebuilds the
 * result on every call. It either appends every path or combines the first absorbed content with
 * the union of the rest through Path.op. The three Path fields are reused buffers, so a Path
 * returned by getPath changes on the next call.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class PathMergeContent implements ListModifier, PathContent {

    private final Path firstPath = new Path();
    private final Path otherPaths = new Path();
    private final Path resultPath = new Path();

    private final String name;
    private final MergePaths mergePaths;
    private final List<PathContent> contents = new ArrayList<>();

    public PathMergeContent(MergePaths mergePaths) {
        // Path.op, which every mode except Merge needs, exists only from API 19.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
        }

        this.name = mergePaths.getName();
        this.mergePaths = mergePaths;
    }

    private void addAllPaths() {
        for (int i = 0; i < contents.size(); i++) {
            resultPath.addPath(contents.get(i).getPath());
        }
    }

    /**
     * Needs at least one absorbed content, since contents.get(0) is read. Each ShapeGroup
     * contributes its child paths, each transformed by the group's matrix. Example with contents
     * [A, B, C]: firstPath is A, otherPaths is C then B, and the result is A op (B and C).
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void opPaths(Path.Op op) {
        otherPaths.reset();
        firstPath.reset();
        for (int i = contents.size() - 1; i >= 1; i--) {
            PathContent content = contents.get(i);
            if (content instanceof ShapeGroup) {
                ShapeGroup shapeGroup = (ShapeGroup) content;
                List<PathContent> paths = shapeGroup.getPathContents();
                for (int j = paths.size() - 1; j >= 0; j--) {
                    Path path = paths.get(j).getPath();
                    path.transform(shapeGroup.getTransformMatrix());
                    otherPaths.addPath(path);
                }
            } else {
                otherPaths.addPath(content.getPath());
            }
        }
        PathContent content = contents.get(0);
        if (content instanceof ShapeGroup) {
            ShapeGroup shapeGroup = (ShapeGroup) content;
            List<PathContent> paths = shapeGroup.getPathContents();
            for (int j = 0; j < paths.size(); j++) {
                Path path = paths.get(j).getPath();
                path.transform(shapeGroup.getTransformMatrix());
                firstPath.addPath(path);
            }
        } else {
            firstPath.set(content.getPath());
        }
        resultPath.op(firstPath, otherPaths, op);
    }

    @Override
    public void collectNodes(List<Node> contentsBefore, List<Node> contentsAfter) {
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).collectNodes(contentsBefore, contentsAfter);
        }
    }

    @Override
    public void process(ListIterator<Node> iterator) {
        // Rewinds the iterator to this node, so the next loop walks only the nodes before it and
        // contents ends up nearest-first.
        while (iterator.hasPrevious() && iterator.previous() != this) {
        }

        while (iterator.hasPrevious()) {
            Node node = iterator.previous();
            if (node instanceof PathContent) {
                contents.add((PathContent) node);
                // Removing the node takes it out of the list that the iterator walks.
                iterator.remove();
            }
        }
    }

    @Override
    public String getKey() {
        return name;
    }

    @Override
    public Path getPath() {
        resultPath.reset();
        switch (mergePaths.getMode()) {
            case Merge:
                addAllPaths();
                break;
            case Add:
                opPaths(Path.Op.UNION);
                break;
            case Subtract:
                // REVERSE_DIFFERENCE yields otherPaths minus firstPath, that is, the other
                // contents minus the nearest absorbed one.
                opPaths(Path.Op.REVERSE_DIFFERENCE);
                break;
            case Intersect:
                opPaths(Path.Op.INTERSECT);
                break;
            case ExcludeIntersections:
                opPaths(Path.Op.XOR);
                break;
        }
        return resultPath;
    }
}
