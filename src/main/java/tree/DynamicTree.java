/*
 * Keeps a binary tree of bounding boxes in a growable node array. A leaf is inserted where a
 * perimeter-based cost is lowest and removed by moving its sibling up in place of its parent; each
 * changed path is then rebalanced by rotations and refitted from the bottom up. Free nodes are
 * chained through their parent fields from freeHead and marked with height -1: allocateNode takes
 * from the front of that chain and doubles the array when it runs dry, and freeNode pushes back
 * onto it. Callers set a leaf's box before passing its id to insertLeaf, while removeLeaf takes
 * the node itself.
 */
package tree;

import org.jbox2d.collision.AABB;
import org.jbox2d.callbacks.ContactImpulse;

import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class DynamicTree {
	public DynamicTree(){
		// Scratch objects that are allocated and discarded.
		new Vec2();
		new AABB();
		new ContactImpulse();
		tmpVector = new AABB();
		new Transform();
		new Vec2();
		root = null;
		nodeCount = 0;
		capacity = 16;
		nodes = new TreeNode[capacity];
		// Filling from the top index down lets each node link to its already built successor,
		// giving the free chain 0, 1, …, 15 with a null end.
		for(int i=capacity-1; i>=0; i--){
			nodes[i] = new TreeNode(i);
			nodes[i].parent = (i==capacity-1 ? null : nodes[i+1]);
			nodes[i].height = -1;
		}
		freeHead = 0;
		for(int i=0; i<pool.length; i++)
			pool[i] = new Vec2();
	}

	/**
	 * Returns a node taken from the front of the free chain, with height 0 and no links.
	 */
	public final TreeNode allocateNode(){
		if(freeHead==-1){
			TreeNode[] old = nodes;
			// When the chain is empty, the array doubles and only the new slots are chained. The
			// refill starts at nodeCount, which matches the old capacity when every node has been
			// handed out: with 16 in use, capacity becomes 32, slots 16 to 31 are chained, and
			// freeHead becomes 16.
			nodes = new TreeNode[(capacity*=2)];
			System.arraycopy(old, 0, nodes, 0, old.length);
			for(int i=capacity-1; i>=nodeCount; i--){
				nodes[i] = new TreeNode(i);
				nodes[i].parent = (i==capacity-1 ? null : nodes[i+1]);
				nodes[i].height = -1;
			}
			freeHead = nodeCount;
		}
		TreeNode node = nodes[freeHead];
		// A free node's parent field points to the next free node, so the head moves along it; the
		// fields are then reset because freeNode leaves the old child links and shape in place.
		freeHead = (node.parent!=null ? node.parent.id : -1);
		node.parent = null;
		node.left = null;
		node.right = null;
		node.height = 0;
		node.shape = null;
		nodeCount++;
		return node;
	}

	/**
	 * Puts the node back at the front of the free chain, with parent used as the link.
	 */
	public final void freeNode(TreeNode node){
		node.parent = (freeHead!=-1 ? nodes[freeHead] : null);
		node.height = -1;
		freeHead = node.id;
		nodeCount--;
	}

	/**
	 * The node at id must already be allocated and have its box set; the box is read here, and the
	 * leaf's own box is never changed.
	 */
	public final void insertLeaf(int id){
		TreeNode leaf = nodes[id];
		if(root==null){
			root = leaf;
			root.parent = null;
			return;
		}
		AABB leafBox  = leaf.box;
		TreeNode index = root;
		// A node with a null left child is a leaf, so the descent stops when it reaches one.
		while(index.left!=null){
			TreeNode right = index.right;
			AABB box = index.box;
			// Perimeter is the cost measure. cost is the price of pairing the leaf with this whole
			// subtree, and inheritanceCost is how much each node below grows by taking in the
			// leaf. For a box of perimeter 10 that becomes 14 with the leaf, cost is 28 and
			// inheritanceCost is 8.
			float area = box.getPerimeter();
			tmpVector.combine(box, leafBox);
			float combinedArea = tmpVector.getPerimeter();
			float cost = 2.0f*combinedArea;
			float inheritanceCost = 2.0f*(combinedArea-area);
			float cost1, cost2;
			{
				AABB box1 = index.left.box;
				// Going into a leaf child costs the new parent's full perimeter, and going into an
				// inner child costs only that child's growth, both plus inheritanceCost. In the
				// example, a leaf child whose box with the leaf has perimeter 12 costs 12 + 8 =
				// 20.
				if(index.left.left==null){
					tmpVector.combine(leafBox, box1);
					cost1 = tmpVector.getPerimeter()+inheritanceCost;
				}else{
					tmpVector.combine(leafBox, box1);
					float oldArea = box1.getPerimeter();
					float newArea = tmpVector.getPerimeter();
					cost1 = newArea-oldArea+inheritanceCost;
				}
			}
			{
				// An inner right child growing from 6 to 9 costs 3 + 8 = 11.
				AABB box1 = right.box;
				if(right.left==null){
					tmpVector.combine(leafBox, box1);
					cost2 = tmpVector.getPerimeter()+inheritanceCost;
				}else{
					tmpVector.combine(leafBox, box1);
					float oldArea = box1.getPerimeter();
					float newArea = tmpVector.getPerimeter();
					cost2 = newArea-oldArea+inheritanceCost;
				}
			}
			// Pairing here wins only when it is cheaper than both children; otherwise the cheaper
			// child is taken, the right one on a tie, so with 28, 20 and 11 the walk moves right.
			if(cost<cost1 && cost<cost2)
				break;
			index = (cost1<cost2 ? index.left : right);
		}
		TreeNode sibling = index;
		TreeNode oldParent = nodes[sibling.id].parent;
		// The new parent takes the sibling's place under oldParent, or becomes the root, with the
		// sibling on its left and the leaf on its right.
		TreeNode newParent = allocateNode();
		newParent.parent = oldParent;
		newParent.shape = null;
		newParent.box.combine(leafBox, sibling.box);
		newParent.height = sibling.height+1;
		if(oldParent!=null){
			if(oldParent.left==sibling)
				oldParent.left = newParent;
			else
				oldParent.right = newParent;
			newParent.left = sibling;
			newParent.right = leaf;
			sibling.parent = newParent;
			leaf.parent = newParent;
		}else{
			newParent.left = sibling;
			newParent.right = leaf;
			sibling.parent = newParent;
			leaf.parent = newParent;
			root = newParent;
		}
		// Each ancestor up to the root is rebalanced and then refitted from its children; the node
		// that rotate returns is the one now in that position.
		index = leaf.parent;
		while(index!=null){
			index = rotate(index);
			TreeNode left = index.left;
			TreeNode right = index.right;
			index.height = 1+(left.height>right.height ? left.height : right.height);
			AABB box1 = left.box;
			AABB box2 = right.box;
			index.box.combine(box1, box2);
			index = index.parent;
		}
	}

	/**
	 * The leaf's parent is removed and the sibling moves up in its place; the leaf itself stays
	 * allocated and keeps its parent field unchanged.
	 */
	public final void removeLeaf(TreeNode leaf){
		if(leaf==root){
			root = null;
			return;
		}
		TreeNode parent = leaf.parent;
		TreeNode grandParent = parent.parent;
		TreeNode sibling = parent.left;
		if(sibling==leaf)
			sibling = parent.right;
		if(grandParent!=null){
			if(grandParent.left==parent)
				grandParent.left = sibling;
			else
				grandParent.right = sibling;
			sibling.parent = grandParent;
			freeNode(parent);
			TreeNode index = grandParent;
			// The refit starts at the grandparent, whose child changed, and uses the same
			// rotate-then-refit step as insertLeaf all the way up.
			while(index!=null){
				index = rotate(index);
				TreeNode left = index.left;
				TreeNode right = index.right;
				AABB leftAABB = left.box;
				AABB rightAABB = right.box;
				index.box.combine(leftAABB, rightAABB);
				index.height = 1+(left.height>right.height ? left.height : right.height);
				index = index.parent;
			}
		}else{
			// With no grandparent, the parent was the root, so the sibling becomes the new root.
			root = sibling;
			sibling.parent = null;
			freeNode(parent);
		}
	}

	/**
	 * Returns the root of the subtree after at most one rotation. Leaves and nodes of height below
	 * 2 come back unchanged, since their children cannot differ in height by more than one.
	 */
	public final TreeNode rotate(TreeNode index){
		{
			if(index.left==null)
				return index;
			if(index.height<2)
				return index;
		}
		{
			TreeNode left, right;
			int currentBalance, balanceLeft, balanceRight;
			{
				left = index.left;
				right = index.right;
				// Positive when the right side is taller, and only a difference above 1 leads to a
				// rotation: left height 0 with right height 2 gives 2.
				currentBalance = right.height-left.height;
			}
			{
				AABB indexBox = index.box;
				AABB rightBox = right.box;
				AABB leftBox  = left.box;
				if(currentBalance>1){
					// The grandchildren are read first because right.left is overwritten with
					// index just below.
					TreeNode rl = right.left;
					TreeNode rr = right.right;
					{
						// right takes index's place under its parent, or as the root, and index
						// becomes its left child.
						TreeNode temp = right;
						temp.left = index;
						temp.parent = index.parent;
						index.parent = temp;
						if(temp.parent!=null){
							if(temp.parent.left==index)
								temp.parent.left = temp;
							else
								temp.parent.right = temp;
						}else{
							root = temp;
						}
					}
					int rlheight = rl.height;
					int rrheight = rr.height;
					AABB rlBox = rl.box;
					AABB rrBox = rr.box;
					// The taller grandchild stays under right and the shorter one moves under
					// index, which keeps the two sides close in height.
					if(rlheight>rrheight){
						right.right = rl;
						index.right = rr;
						rr.parent = index;
						// index's box is rebuilt first because right's new box is combined from
						// it.
						indexBox.combine(leftBox, rrBox);
						rightBox.combine(indexBox, rlBox);
						int hleft = left.height;
						int hright = rr.height;
						index.height = 1+(hleft>hright ? hleft : hright);
						hleft = index.height;
						hright = rl.height;
						right.height = 1+(hleft>hright ? hleft : hright);
						return right;
					}else{
						right.right = rr;
						index.right = rl;
						rl.parent = index;
						indexBox.combine(leftBox, rlBox);
						rightBox.combine(indexBox, rrBox);
						int hleft = left.height;
						int hright = rl.height;
						index.height = 1+(hleft>hright ? hleft : hright);
						hleft = index.height;
						hright = rr.height;
						right.height = 1+(hleft>hright ? hleft : hright);
						return right;
					}
				}else if(currentBalance<-1){
					TreeNode ll = left.left;
					TreeNode lr = left.right;
					{
						TreeNode temp = left;
						temp.left = index;
						temp.parent = index.parent;
						index.parent = temp;
						if(temp.parent!=null){
							if(temp.parent.left==index)
								temp.parent.left = temp;
							else
								temp.parent.right = temp;
						}else{
							root = temp;
						}
					}
					int llheight = ll.height;
					int lrheight = lr.height;
					AABB llBox = ll.box;
					AABB lrBox = lr.box;
					if(llheight>lrheight){
						left.right = ll;
						index.left = lr;
						lr.parent = index;
						indexBox.combine(rightBox, lrBox);
						leftBox.combine(indexBox, llBox);
						int hleft = right.height;
						int hright = lr.height;
						index.height = 1+(hleft>hright ? hleft : hright);
						hleft = index.height;
						hright = ll.height;
						left.height = 1+(hleft>hright ? hleft : hright);
						return left;
					}else{
						left.right = lr;
						index.left = ll;
						ll.parent = index;
						indexBox.combine(rightBox, llBox);
						leftBox.combine(indexBox, lrBox);
						int hleft = right.height;
						int hright = ll.height;
						index.height = 1+(hleft>hright ? hleft : hright);
						hleft = index.height;
						hright = lr.height;
						left.height = 1+(hleft>hright ? hleft : hright);
						return left;
					}
				}
			}
		}
		return index;
	}

	// Root of the tree.
	public TreeNode root;
	// The number of nodes in the tree.
	public int nodeCount;
	// The current node capacity.
	public int capacity;
	// The array of nodes
	public TreeNode[] nodes;
	// Index of the next free node, -1 if none.
	public int freeHead;
	public TreeNode[] nodeStack = new TreeNode[20];
	public int stackTop = 0;
	/**
	 * Scratch box that insertLeaf overwrites for each combined box it measures.
	 */
	public final AABB tmpVector;
	public final Vec2[] pool = new Vec2[4];
}
