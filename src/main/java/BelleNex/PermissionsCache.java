/*
 * Three sets of strings, filled by callers and queried by membership. Nothing is ever removed, and
 * the sets ignore duplicates.
 */
package BelleNex;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's groups, and the models that they may write or only read, kept on the connection.
 */
class PermissionsCache
{
	private final Set<String> groups = new HashSet<String>();
	private final Set<String> readable = new HashSet<String>();
	private final Set<String> writable = new HashSet<String>();
	
	/**
	 * Loading is judged by groups alone: if no group was ever added, the cache counts as empty
	 * even with models granted.
	 */
	public boolean needsLoading() {
		return this.groups.isEmpty();
	}
	
	public void addGroup(final String group) {
		this.groups.add(group);
	}
	
	public boolean hasGroup(final String group) {
		return this.groups.contains(group);
	}
	
	public void grantRead(final String modelId) {
		this.readable.add(modelId);
	}
	
	public void grantWrite(final String modelId) {
		this.writable.add(modelId);
	}
	
	public boolean isReadable(final String modelId) {
		return this.readable.contains(modelId);
	}
	
	public boolean isWritable(final String modelId) {
		return this.writable.contains(modelId);
	}
}
