package app.disposables;

import io.reactivex.disposables.Disposable;

/**
 * Holds disposables for bulk disposal. remove disposes what it takes out, while delete only
 * detaches it.
 */
public interface DisposableContainer {
	public boolean add(Disposable disposable);

	/**
	 * Removes and disposes the given disposable if it is part of this
	 * container.
	 * @param disposable the disposable to remove and dispose, not null
	 * @return true if the operation was successful
	 */
	public boolean remove(Disposable disposable);

	/**
	 * Removes (but does not dispose) the given disposable if it is part of this
	 * container.
	 * @param disposable the disposable to remove, not null
	 * @return true if the operation was successful
	 */
	public boolean delete(Disposable disposable);
}
