/*
 * Growable stack of ints tied to a DynamicTree, starting with room for 16 values.
 */
package tree;

public final class IntStack {

	public IntStack(DynamicTree owner){
		for(int i=0; i<capacity; i++)
			bits[i] = 0;
		length = 16;
		size = 0;
		data = new int[16];
		this.owner = owner;
		lastValue = -1;
	}

	public final void push(int value){
		// When the array is full it doubles before the value is stored, so the 17th push copies 16
		// values into 32 slots.
		if(size==length) {
			int[] newData = new int[(length*=2)];
			System.arraycopy(data, 0, newData, 0, data.length);
			data = newData;
		}
		data[size++] = value;
	}

	public int[] data;
	public int size;
	public int length;
	public final DynamicTree owner;
	public int lastValue;
	public long[] bits = new long[16];
	public int capacity = 16;
	public int count = 0;

}
