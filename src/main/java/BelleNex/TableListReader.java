/*
 * Lists the remote models the connected user may use as rows of a table list. Each model becomes a
 * TABLE when reached through write access and a VIEW when reached through read access. initialize
 * runs the load once per access mode the context grants, write first. Each load sends XML-RPC
 * requests whose result rows come back through processRow. The phase field must be set before each
 * request because processRow picks its handling from it. With permission checking on, the user's
 * groups and the model ACLs are loaded once into a cache stored on the connection, and each model
 * is then filtered by that cache. With checking off, every model is listed.
 */
package BelleNex;

public class TableListReader extends SchemaReaderBase implements CatalogSource, RowHandler
{
	private LoadPhase phase;
	private PermissionsCache permissions;
	private String catalogName;
	private String schemaName;
	private AccessMode accessMode;
	private boolean showParameterizedTables;
	/**
	 * Tables with these names are left out of the list unless ShowParameterizedTables is enabled.
	 */
	private final String[] hiddenModels;
	
	public TableListReader() {
		this.showParameterizedTables = false;
		this.hiddenModels = new String[] { "calendar_alarm__manager", "forum_post", "ir_actions_act__window", "website_seo_metadata", "publisher_warranty_contract", "board_board", "hr_leave_report_calendar", "report_stock_quantity", "res_users_apikeys_show", "account_aged_payable", "account_aged_receivable", "account_multicurrency_revaluation" };
	}
	
	@Override
	public String getCatalog() {
		return "";
	}
	
	/**
	 * The cache is stored as a connection attribute, so every reader on the same connection shares
	 * one set of groups and grants.
	 */
	private PermissionsCache getPermissionsCache(final ServiceContext context) throws ServiceException {
		final DriverConnection connection = (DriverConnection)context.getObject("connection");
		if (connection.getAttribute("_permissions_cache") == null) {
			connection.setAttribute("_permissions_cache", new PermissionsCache());
		}
		return (PermissionsCache)connection.getAttribute("_permissions_cache");
	}
	
	private void loadPermissions(final ServiceContext context) throws ServiceException {
		// Groups and ACLs are fetched only while the shared cache still needs them; the model list
		// is read again on every call.
		if (this.permissions.needsLoading()) {
			final SearchDomain domain = new SearchDomain();
			// Restricts the user search to the record whose login equals the configured user.
			domain.addCondition("login", "=", this.properties.get("user"));
			domain.applyTo(this.properties);
			this.phase = LoadPhase.READ_USER_GROUPS;
			final SearchReadCall search = new SearchReadCall("res.users", new String[] { "groups_id" });
			final ColumnMetadata meta = new ColumnMetadata(this.nameMapper.toTableName("res.users"), 0, false);
			meta.addColumn("groups_id", "many2many");
			this.properties.set("expandreferences", "false");
			context.execute(new XmlRpcRequest(search, meta, "/xmlrpc/2/object"), this.properties, this);
			this.properties.remove("querypaths");
			this.properties.remove("queryvalues");
			this.phase = LoadPhase.READ_ACLS;
			final SearchReadCall aclSearch = new SearchReadCall("ir.model.access", new String[] { "model_id", "group_id", "perm_read", "perm_write", "perm_unlink", "perm_create" });
			final ColumnMetadata aclMeta = new ColumnMetadata(this.nameMapper.toTableName("ir.model.access"), 0, false);
			aclMeta.addColumn("model_id", "many2one");
			aclMeta.addColumn("group_id", "many2one");
			aclMeta.addColumn("perm_read", "boolean");
			aclMeta.addColumn("perm_write", "boolean");
			aclMeta.addColumn("perm_unlink", "boolean");
			aclMeta.addColumn("perm_create", "boolean");
			this.properties.set("expandreferences", "false");
			context.execute(new XmlRpcRequest(aclSearch, aclMeta, "/xmlrpc/2/object"), this.properties, this);
		}
		this.phase = LoadPhase.READ_SYSTEM_MODELS;
		final SearchCall modelSearch = new SearchCall("ir.model");
		final SearchOptions options = new SearchOptions(0, false);
		// Models are fetched in two steps: a search returns the ids, and a read fetches name and
		// model for those ids.
		final int[] ids = this.parseIds(context.executeRaw(new XmlRpcRequest(modelSearch, options, "/xmlrpc/2/object"), this.properties));
		final ReadCall modelRead = new ReadCall("ir.model", ids, new String[] { "name", "model" });
		final ColumnMetadata cMetaRead = new ColumnMetadata(this.nameMapper.toTableName("ir.model"), 0, false);
		cMetaRead.addColumn("id", "integer");
		cMetaRead.addColumn("name", "char");
		cMetaRead.addColumn("model", "char");
		this.properties.set("expandreferences", "false");
		context.execute(new XmlRpcRequest(modelRead, cMetaRead, "/xmlrpc/2/object"), this.properties, this);
	}
	
	/**
	 * Lists every model without consulting the permissions cache.
	 */
	private void loadModelsUnchecked(final ServiceContext context) throws ServiceException {
		// With write access too, the models are already listed as tables
		if (this.accessMode == AccessMode.READONLY && DriverHelper.hasWriteAccess(context)) {
			return;
		}
		this.phase = LoadPhase.READ_MODELS_UNCHECKED;
		final SearchCall modelSearch = new SearchCall("ir.model");
		final SearchOptions options = new SearchOptions(0, false);
		final int[] ids = this.parseIds(context.executeRaw(new XmlRpcRequest(modelSearch, options, "/xmlrpc/2/object"), this.properties));
		final ReadCall modelRead = new ReadCall("ir.model", ids, new String[] { "name", "model" });
		final ColumnMetadata cMetaRead = new ColumnMetadata(this.nameMapper.toTableName("ir.model"), 0, false);
		cMetaRead.addColumn("id", "integer");
		cMetaRead.addColumn("name", "char");
		cMetaRead.addColumn("model", "char");
		this.properties.set("expandreferences", "false");
		context.execute(new XmlRpcRequest(modelRead, cMetaRead, "/xmlrpc/2/object"), this.properties, this);
	}
	
	private void loadTables(final ServiceContext context) throws ServiceException {
		// Permission checking is on unless the checkpermissions property turns it off.
		if (StringUtil.toBoolean(this.properties.get("checkpermissions"), true)) {
			this.loadPermissions(context);
		}
		else {
			this.loadModelsUnchecked(context);
		}
	}
	
	@Override
	public void initialize(final ServiceContext context) throws ServiceException {
		this.prepare(context);
		final DriverConnection connection = (DriverConnection)context.getObject("connection");
		this.catalogName = connection.getCatalogName();
		this.schemaName = connection.getSchemaName();
		this.permissions = this.getPermissionsCache(context);
		this.showParameterizedTables = connection.getBooleanProperty("ShowParameterizedTables", false);
		final boolean withwrite = DriverHelper.hasWriteAccess(context);
		final boolean withread = DriverHelper.hasReadAccess(context);
		// Without read or write access, no table rows are produced.
		if (!withwrite && !withread) {
			return;
		}
		// When both access modes are granted, two loads run, each with its own accessMode. The
		// write pass tags rows TABLE and the read pass tags rows VIEW.
		if (withwrite) {
			this.accessMode = AccessMode.READWRITE;
			this.loadTables(context);
		}
		if (withread) {
			this.accessMode = AccessMode.READONLY;
			this.loadTables(context);
		}
	}
	
	@Override
	public void processRow(final ValueMap row) throws ServiceException {
		String[] groups = null;
		switch (this.phase) {
			case READ_USER_GROUPS: {
				// groups_id arrives as a comma-separated list, and each entry is recorded as a
				// group the user belongs to.
				groups = StringUtil.split(row.get("groups_id"), ",");
				int i = 0;
				while (i < groups.length) {
					this.permissions.addGroup(groups[i]);
					++i;
				}
				break;
			}
			case READ_MODELS_UNCHECKED: {
				final String modelId = row.get("model");
				// Placeholder model rows named _unknown are never listed.
				if (modelId.equals("_unknown")) {
					break;
				}
				final String tableName = this.nameMapper.toTableName(row.get("model"));
				if (!this.showParameterizedTables && StringUtil.contains(this.hiddenModels, tableName, true)) {
					break;
				}
				this.rows.put("Id", row.get("id"));
				this.rows.put("Description", row.get("name"));
				this.rows.put("TableName", tableName);
				this.rows.put("InternalTableName", row.get("model"));
				this.rows.put("BaseCatalogName", this.catalogName);
				this.rows.put("BaseSchemaName", this.schemaName);
				if (this.accessMode == AccessMode.READWRITE) {
					this.rows.put("TableType", "TABLE");
				}
				else {
					this.rows.put("TableType", "VIEW");
				}
				this.rows.addRow();
				break;
			}
			case READ_ACLS: {
				// Grants are keyed by the model_id value and are later looked up by each model's
				// id. A group missing from the row becomes the empty group.
				final String model = row.get("model_id");
				final String group = StringUtil.ifNull(row.get("group_id"), "");
				final boolean r = StringUtil.toBoolean(row.get("perm_read"), false);
				// Any of write, create or unlink counts as write access
				final boolean w = StringUtil.toBoolean(row.get("perm_write"), false) || StringUtil.toBoolean(row.get("perm_create"), false) || StringUtil.toBoolean(row.get("perm_unlink"), false);
				final boolean hasgr = this.permissions.hasGroup(group);
				// A grant needs read permission and membership in the row's group. For example,
				// perm_read and perm_create both true gives a write grant, while read alone gives
				// a read grant.
				if (hasgr && r && w) {
					this.permissions.grantWrite(model);
				}
				else if (hasgr && r && !w) {
					this.permissions.grantRead(model);
				}
				break;
			}
			case READ_SYSTEM_MODELS: {
				final String modelId = row.get("id");
				// In the write pass a model needs a write grant; in the read pass it needs a read
				// grant.
				final boolean canread = (this.permissions.isReadable(modelId) && this.accessMode == AccessMode.READONLY) || (this.permissions.isWritable(modelId) && this.accessMode == AccessMode.READWRITE);
				if (row.get("model").equals("_unknown")) {
					break;
				}
				if (canread) {
					final String tableName = this.nameMapper.toTableName(row.get("model"));
					if (!this.showParameterizedTables && StringUtil.contains(this.hiddenModels, tableName, true)) {
						break;
					}
					this.rows.put("Id", row.get("id"));
					this.rows.put("Description", row.get("name"));
					this.rows.put("TableName", tableName);
					this.rows.put("InternalTableName", row.get("model"));
					if (this.accessMode == AccessMode.READWRITE) {
						this.rows.put("TableType", "TABLE");
					}
					else {
						this.rows.put("TableType", "VIEW");
					}
					this.rows.addRow();
				}
				break;
			}
			default:
				break;
		}
	}
}
