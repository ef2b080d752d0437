package tree;

import org.jbox2d.collision.AABB;

import org.jbox2d.collision.shapes.Shape;

public final class TreeNode {
	public TreeNode left;
	public TreeNode right;
	public TreeNode parent;
	public Shape shape;
	// Height of the subtree rooted at this node, -1 while the node is free.
	public int height;
	// Bounding box of this node.
	public final AABB box;
	// Index of this node in the tree's node array.
	public final int id;

	/**
	 * Height starts at 0. DynamicTree sets it to -1 when it places the node on its free list.
	 */
	public TreeNode(int id){
		left = right = parent = null;
		box = new AABB();
		this.id = id;
	}
}
