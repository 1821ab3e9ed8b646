/*
 * Base for a tree of UI nodes with a parent, a child list, a focus, a position and flag bits.
 * Messages go first to the focused child, then to the other enabled children from last to first,
 * then to the node's own OnMsg, stopping at the first true result. Destroy tears down the children
 * before calling the node's OnDestroy. The constructor calls OnInit before any subclass
 * constructor body runs.
 */
package com.dorverel.app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class zzUI {

	/**
	 * These are instance fields rather than static ones, though fixed; each is one bit of Flag.
	 */
	final public int FLAG_DONTHIDE_CHILD = 0x00000001;
	final public int FLAG_VISIBLE = 0x00000002;
	final public int FLAG_FOCUSABLE = 0x00000004;
	final public int FLAG_ENABLE = 0x00000008;

	final public int FLAG_NOTITLE = 0x00000010;
	final public int FLAG_TRANSPARENT = 0x00000020;

	public Vector Childs;
	public zzUI Parent;

	short X;
	short Y;

	short W;
	short H;

	public int Flag;
	public zzUI Focus;

	protected zzUI() {
		OnInit();
	}

	public final void Destroy() {
		if (Childs != null) {
			for (int i = Childs.size() - 1; i >= 0; i--) {
				zzUI c = (zzUI) Childs.elementAt(i);
				c.Destroy();
			}
			Childs.removeAllElements();
			Childs = null;
		}
		OnDestroy();
		Parent = null;
		Focus = null;
	}

	public final zzUI AddChild(zzUI child) {
		if (Childs == null) {
			Childs = new Vector();
		}
		Childs.addElement(child);
		child.Parent = this;
		return this;
	}

	public final void DelChild(zzUI child) {
		if (Childs != null) {
			Childs.removeElement(child);
		}
		if (Focus == child) {
			Focus = null;
		}
		child.Parent = null;
	}

	/**
	 * Moves one child forward, wrapping from the last child to index 0; a node not in the list
	 * comes back unchanged.
	 */
	public final zzUI NextChild(zzUI current, int step) {

		if (Childs != null) {
			int idx = Childs.indexOf(current);
			if (idx != -1) {
				if (idx < Childs.size() - 1) {
					idx++;
				} else {
					idx = 0;
				}
				return (zzUI) Childs.elementAt(idx);
			}
		}
		return current;
	}

	public final boolean MsgLoop(zMsg msg) {
		boolean ret = false;

		if (Focus != null) {
			if ((Focus.Flag & FLAG_ENABLE) != 0) {
				ret = Focus.MsgLoop(msg);
			}
		}

		if (Childs != null) {

			for (int i = Childs.size() - 1; !ret && i >= 0; i--) {
				zzUI c = (zzUI) Childs.elementAt(i);
				if (c == Focus) {
					continue;
				}
				if ((c.Flag & FLAG_ENABLE) != 0) {
					ret = c.MsgLoop(msg);
				}
			}
		}

		if (!ret) {
			ret = OnMsg(msg);
		}

		return ret;
	}

	/**
	 * Adds offsets up the parent chain: X 5 under a parent at 10 under a root at 3 gives 18.
	 */
	public final int[] GetScreenXY() {
		int[] xy = { X, Y };
		if (Parent != null) {
			int[] par = Parent.GetScreenXY();
			xy[0] += par[0];
			xy[1] += par[1];
		}
		return xy;
	}

	public final void Show() {
		this.Flag |= FLAG_VISIBLE;
	}

	public final void Hide() {
		this.Flag &= ~FLAG_VISIBLE;
	}

	public final void Paint(Graphics g) {
		if ((Flag & FLAG_VISIBLE) != 0) {
			OnPaint(g);
		}

		// Children paint only when FLAG_DONTHIDE_CHILD is set, regardless of this node's
		// visibility, from last to first.
		if (Childs != null && (Flag & FLAG_DONTHIDE_CHILD) != 0) {
			for (int i = Childs.size() - 1; i >= 0; i--) {
				zzUI c = (zzUI) Childs.elementAt(i);
				c.Paint(g);
			}
		}

	}

	/**
	 * Throws NullPointerException on a node without a parent.
	 */
	public final void GetFocus() {
		Parent.Focus = this;
	}

	public abstract boolean OnMsg(zMsg msg);

	public abstract void OnPaint(Graphics g);

	public abstract void OnInit();

	public abstract void OnDestroy();
}
