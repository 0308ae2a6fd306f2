/*
 * Pairs an empty Item interface with a static create method that returns null.
 */
package app.contact;

public class ItemFactory{

	public static Item create(){
		return null;
	}

	public interface Item
	{}
}
