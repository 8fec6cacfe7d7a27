package BelleNex;

public class QualifiedName
{
	private final String fullName;
	
	public QualifiedName(final String fullName) {
		this.fullName = fullName;
	}
	
	// The last part of a dotted name
	public String getName() {
		return this.fullName.substring(this.fullName.lastIndexOf('.') + 1);
	}
	
	public String getFullName() {
		return this.fullName;
	}
}
