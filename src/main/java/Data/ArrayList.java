/*
 * Stores elements in a doubly linked chain and keeps a cursor, Pointer with its index pos, on the
 * node last reached by an indexed lookup. Indexed reads, writes, inserts and removals call
 * getBeforeNode, which walks to the node before index i, starting from the head or the cursor as
 * getStart picks, and leaves the cursor there for the next call. Changes that move indices before
 * the cursor shift pos to match.
 */
package Data;

public class ArrayList<ContentType> {

	private int									length					=0;
	private Node								head					=null;
	private Node								tail					=null;
	/**
	 * Cursor node with pos as its index; when null, getBeforeNode starts it again from head.
	 */
	private Node								Pointer;

	private int									pos;

	private class Node
	{

		ContentType Object 		= null;
		Node 		Before 		= null;
		Node 		Next 		= null;

		public Node(ContentType Object)
		{
			setObject(Object);
		}
		
		public ContentType getObject() {
			return Object;
		}

		public void setObject(ContentType object) {

			if (object==null)
			{
				System.out.println("Array->"+pos+"|"+object);
			}
			
			Object = object;
		}
	}

	public void add(ContentType Object)
	{
		Node n = new Node(Object);

		// A null tail marks an empty list, so the first node becomes head, tail and cursor at
		// once.
		if (tail==null)
		{
			tail		= n;
			head		= n;
			Pointer		= n;
		}
		else
		{
			tail.Next		= n;
			n.Before		= tail;
			tail			= n;
		}
		length=length+1;
	}

	public boolean remove(int i)
	{
		if (head!=null)
		{
			if (i>=0&&i<length)
			{
				Node n = getStart(i);

				Node nr;

				if (i==0)
				{

					head = n.Next;

					if (head==null)
					{
						tail=null;
					}
					length=length-1;

				}else
				{

					n = getBeforeNode(i);

					nr = n.Next;

					if (nr!=null)
					{
						if (nr.Next!=null)
						{
							nr.Next.Before=n;
						}

						n.Next = nr.Next;

						if (nr.equals(tail))
						{
							tail=n;
						}
					}else
					{
						n.Next=null;
					}
					length=length-1;

					if (pos>i)
					{
						pos=pos-1;
					}

				}

				// In the i>0 branch n is the node getBeforeNode just made the cursor, so the
				// cursor is dropped here and rebuilt from head on the next lookup.
				if (Pointer.equals(n))
				{
					Pointer=null;
				}

				return true;
			}
		}
		return false;
	}

	/**
	 * Starts a walk to i from the cursor when it is closer to i than the head is. E.g. pos 5, i 7
	 * gives distance 2 < 7, so the cursor; pos 10, i 3 gives 7, so the head.
	 */
	private Node getStart(int i) {
		int d = pos-i;
		if (d<0)
		{
			d=-d;
		}

		if (d<i)
		{
			return Pointer;
		}
		return head;
	}

	/**
	 * Replaces the element at index i; returns false for an empty list or an index outside
	 * 0..length-1, and length is left unchanged.
	 */
	public boolean set(int i,ContentType o) {
		if (head!=null)
		{
			if (i>=0&&i<length)
			{
				// getBeforeNode returns null for index 0, and then the head holds the element.
				Node n = getBeforeNode(i);
				(n==null ? head : n.Next).setObject(o);
				return true;
			}
		}
		return false;
	}

	public ContentType get(int i) {
		if (head!=null)
		{
			if (i>=0&&i<length)
			{
				Node n = getBeforeNode(i);
				if (n==null)
				{
					n=head;
				}else
				{
					n=n.Next;
				}
				if (n!=null)
				{
					return n.getObject();
				}
			}
		}
		return null;
	}

	/**
	 * Removes only the first element whose equals matches Object; returns false when none matches
	 * or the list is empty.
	 */
	public boolean remove(ContentType Object) {

		if (head!=null)
		{
			Node n = head;

			if (head.getObject().equals(Object))
			{
				head = n.Next;

				if (head==null)
				{
					tail=null;
				}
				length=length-1;


				if (Pointer==head)
				{
					Pointer=null;
					pos=0;
				}else
				{
					if (pos>0)
					{
						pos=pos-1;
					}
				}


				return true;
			}

			int a;

			for (a=0;a<length;a=a+1 )
			{
				if (n.Next==null)
				{
					return false;
				}

				if (n.Next.getObject().equals(Object))
				{
					break;
				}

				n=n.Next;
			}


			Node nr = n.Next;

			if (nr!=null)
			{
				if (nr.Next!=null)
				{
					nr.Next.Before=n;
				}
				n.Next = nr.Next;

				if (nr.equals(tail))
				{
					tail=n;
				}

			}else n.Next=null;


			length=length-1;


			if (pos<a+1)
			{
				pos = pos-1;
			}


			return true;
		}
		return false;
	}

	public int size() {

		return this.length;
	}

	private Node getBeforeNode(int i) {

		if (Pointer==null)
		{
			Pointer=head;
		}

		if (i-1<0)
		{
			Pointer=head;
			pos=0;
			return null;
		}

		Node n;

		Node n2 = getStart(i);

		int change = 1;
		int a = 0;


		// From the cursor the walk runs backward when i-1 lies before pos. E.g. pos 4, i 3: change
		// is -1, a goes 4, 3, 2 and stops at i-1 = 2, leaving the cursor at index 2.
		if (Pointer.equals(n2))
		{
			n=Pointer;

			if (i<=pos)
			{
				change = -1;
			}

			a=pos;
		}else
		{
			n=n2;
		}

		while (true)
		{
			if (a==i-1)
			{
				pos=a;
				Pointer=n;
				return n;
			}else
			{
				if (a<0)
				{
					pos=0;
					Pointer=head;
					return null;
				}else
				{
					if (a>=length)
					{
						pos=length-1;
						Pointer=tail;
						return tail;
					}else
					{
						if (change<0)
						{
							n=n.Before;
						}else
						{
							n=n.Next;
						}
					}
				}
			}
			a=a+change;
		}
	}

	public void add(int i,ContentType O){

		Node n = new Node(O);


		if (tail==null)
		{
			tail		= n;
			head		= n;
			Pointer		= n;

			length=length+1;
		}else
		{

			Node nr = getBeforeNode(i);
			Node end;			
			length=length+1;

			if (nr==null)
			{
				System.out.println("null");
				//Head
				head.Before = n;
				n.Next=head;
				head=n;

			}else
			{

				end = nr.Next;

				n.Next=end;

				if (end!=null)
				end.Before=n;

				n.Before=nr;

				nr.Next=n;

			}

			if (i==length-1)
			tail=n;

			if (i<pos)
			pos=pos+1;

		}


	}
}
