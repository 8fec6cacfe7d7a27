/*
 * Reads query rows page by page through XML-RPC requests and copies each one into the process
 * context. initialize restores the page index and cursor from "rows@next", runs executeQuery only
 * when the context store holds no reader under "iterator", then reads one page through fetchPage.
 * executeQuery picks a search, search-read or read call from the selected columns and filter,
 * opens a reader for it and stores that reader so later initialize calls continue it. After each
 * page the "page|cursor" pair is saved through the page provider, and a failed read closes and
 * drops the stored reader.
 */
package BelleNex;

/**
 * Reads the rows of an Odoo query through XML-RPC, one page at a time.
 */
public class OdooPagedReader extends RowReaderBase implements Initializable {

    private PageProvider pageProvider;
    /**
     * Shared holder of the open reader, also kept in the context store under "iterator" so it
     * outlives one initialize call.
     */
    private ReaderHolder iterator = null;
    private ContextStore contextStore = null;
    private int pageSize = 1000;
    private int pageIndex = 0;
    /**
     * Latest non-empty "rows@next" value seen in a row; executeQuery parses it as the first row
     * index, falling back to -1.
     */
    private String nextCursor;

    @Override
    public String getDefaultText() {
        return null;
    }

    @Override
    public void initialize(ProcessContext context) throws ProcessException {
        super.attach(context);
        pageProvider = (PageProvider) context.getObject("pageprovider");
        contextStore = ContextUtil.getStore(context);
        iterator = (ReaderHolder) contextStore.get("iterator");
        // page size defaults to 1000 rows
        pageSize = StringUtil.toInt(settings.get("pagesize"), 1000);

        // resume from a stored "page|cursor" value, if there is one
        String resumeCursor = context.getParameter("rows@next");
        if (!StringUtil.isEmpty(resumeCursor)) {
            // Example: a stored "3|2000" gives pageIndex 3 and nextCursor "2000".
            String[] cursorComponents = StringUtil.split(resumeCursor, '|');
            pageIndex = StringUtil.toInt(cursorComponents[0], 0);
            nextCursor = cursorComponents[1];
        }

        // without a stored iterator the query is run first
        boolean needReset = iterator == null;
        if (needReset) {
            executeQuery();
        }
        // restart is true right after a new query, so an empty first page ends reading instead of
        // running the query again.
        fetchPage(needReset);
    }

    private void executeQuery() throws ProcessException {
        int firstIndex = StringUtil.toInt(nextCursor, -1);

        // generate the Odoo query
        QueryExecution exec = (QueryExecution) context.getObject("query");
        Query qry = exec.getQuery();
        String tableName = qry.getTableName();
        String modelName = nameMapper.toModelName(tableName);

        DataConnection conn = (DataConnection) context.getObject(
                "connection");
        QueryRunner runner = new QueryRunner();
        try {
            runner.execute(exec,
                    conn,
                    firstIndex, pageSize,
                    queryOptions, queryHints);
        } catch (Exception e) {
            throw new ProcessException("Odoo",
                    StringUtil.getMessage(e),
                    e);
        }
        // When the runner reports invalid, no request is built and no reader is opened or stored.
        if (!runner.isValid())
            return;
        int totalRowCount = runner.getRowCount();
        runner.configure(settings);
        IdFilter idFilter = runner.getIdFilter();


        // check whether only id columns are selected
        ExpressionList cols = qry.getColumns();
        // Search-only is possible only with a filter and no sort columns.
        boolean isExclusive = qry.getFilter() != null &
                qry.getSortColumns().size() == 0;
        boolean useSearchOnly = false;
        // A leading wildcard counts as id-only; otherwise the columns must be exactly "id", or,
        // with allowMultiIds, "id:multi" alone or together with "id" in either order.
        if (cols.size() > 0 && cols.get(0) instanceof WildcardExpression) {
            useSearchOnly = true;
        } else {
            if (cols.size() == 1) {
                useSearchOnly = StringUtil.textEquals(((Expression) cols.get(0)).getName(),
                        "id") ||
                        (allowMultiIds && StringUtil.textEquals(((Expression) cols.get(0)).getName(), "id:multi"));
            } else if (cols.size() == 2 && allowMultiIds) {
                useSearchOnly = (StringUtil.textEquals(((Expression) cols.get(0)).getName(),
                        "id") &&
                        StringUtil.textEquals(((Expression) cols.get(1)).getName(), "id:multi"))
                        || (StringUtil.textEquals(((Expression) cols.get(1)).getName(), "id") &&
                        StringUtil.textEquals(((Expression) cols.get(0)).getName(), "id:multi"));
            }
        }
        RpcRequest req = null;
        // only ids are selected: a search call is enough
        if (useSearchOnly && isExclusive) {
            SearchCall q = new SearchCall(modelName);
            SearchResponse response = new SearchResponse(totalRowCount, true);
            if (idFilter != null) {
                idFilter.apply(settings);
            }
            req = new RpcRequest(q, response, "/xmlrpc/2/object");
        } else {
            // collect the values of an 'id' or 'id:multi' column from the filter, if present
            Object[] ids = null;
            // Ids come from the "id" filter values first, and only with allowMultiIds from
            // "id:multi" when there are none.
            if (runner.getIdFilter() != null) {
                ids = runner.getIdFilter().getValues("id");
                if (ids == null && allowMultiIds) {
                    ids = runner.getIdFilter().getValues("id:multi");
                    if (ids != null) {
                        for (int i = 0; i < ids.length; i++) {
                            // Multi-id values keep only the number before the first ':', so "42:x"
                            // becomes 42 and a non-numeric first part becomes 0.
                            String[] parts = StringUtil.splitOn(ids[i].toString(), ":");
                            ids[i] = StringUtil.toInt(parts[0], 0);
                        }
                    }
                }
            }
            ReadResponse response = new ReadResponse(tableName, totalRowCount, true);
            String[] columnNames = new String[cols.size()];
            ModelMetadata metadata = ContextUtil.getModelMetadata(context,
                    tableName);
            for (int j = 0; j < cols.size(); j++) {
                String columnName = ((Expression) cols.get(j)).getName();
                // The request names columns by their internal column name from the model metadata,
                // and each response column also carries the data source type.
                columnNames[j] = metadata.getAttribute(columnName, "internalcolumnname");
                response.addColumn(columnNames[j],
                        metadata.getAttribute(columnName, "DataSourceDataType"));
            }
            // without known ids, search and read in a single call
            if (ids == null) {
                SearchReadCall searchRead = new SearchReadCall(modelName, columnNames);
                if (idFilter != null) {
                    idFilter.apply(settings);
                }
                req = new RpcRequest(searchRead, response,
                        "/xmlrpc/2/object");
            } else {
                int[] idVals = new int[ids.length];
                for (int k = 0; k < idVals.length; k++) {
                    // Each id must be an Integer here; the multi-id loop above produces Integers.
                    idVals[k] = ((Integer) ids[k]).intValue();
                }
                // Unlike the two search paths, the read response is marked non-incremental.
                response.setIncremental(false);
                // read the known ids directly
                ReadCall read = new ReadCall(modelName, idVals, columnNames);
                req = new RpcRequest(read, response,
                        "/xmlrpc/2/object");
            }
        }
        // open a reader for the request and keep it for the following pages
        iterator = new ReaderHolder();
        iterator.reader = context.openReader(req, settings);
        iterator.reader.setPageSize(pageSize);
        // Falls back to 120 when the connection has no "Timeout" property; the connection must
        // implement ConfigurableConnection for this cast.
        iterator.reader.setTimeout(((ConfigurableConnection) conn).getIntProperty("Timeout", 120));

        // Storing the holder makes the next initialize skip executeQuery and keep reading this
        // reader.
        ContextUtil.getStore(context).put("iterator", iterator);

    }

    private void fetchPage(boolean restart) throws ProcessException {
        // Nothing is read when executeQuery returned early without opening a reader.
        if (iterator != null) {
            try {
                readRows(iterator.reader, restart);
            } catch (ProcessException e) {
                // A failed read closes and drops the stored reader, so the next initialize runs the
                // query again.
                iterator.reader.close();
                contextStore.remove("iterator");
                throw e;
            }
        }
    }

    /**
     * Copies at most pageSize rows from rdr into the context, appending and committing one row for
     * each, then advances pageIndex and saves "pageIndex|nextCursor". With pageSize 1000 and 2500
     * rows left, three calls copy 1000, 1000 and 500 rows.
     */
    private void readRows(RowReader rdr, boolean restart) throws ProcessException {
        // read one page of data
        int pageRows = 0;
        if (rdr.hasNext()) {
            do {
                Row rs = rdr.next();
                // remember the cursor for the next page
                String cursor = rs.getString("rows@next");
                // The cursor column is removed so it is not copied into the output row.
                rs.remove("rows@next");
                if (!StringUtil.isEmpty(cursor))
                    nextCursor = cursor;

                pageRows++;

                Row rowCopy = context.appendRow();
                // Error rows carry only the error flag, code and message, not the row's values.
                if (rs.isError()) {
                    rowCopy.setError(true);
                    rowCopy.setError(rs.getErrorCode());
                    rowCopy.setError(rs.getErrorMessage());
                } else {
                    StringUtil.copyRow(rs,
                            rowCopy, true);
                }
                context.commitRow();
            } while (rdr.hasNext() && pageRows < pageSize);
            // The saved index counts pages read so far: resuming from "2|x" and reading one page
            // saves "3|" followed by the latest cursor.
            pageIndex++;
            pageProvider.saveCursor(pageIndex + "|" + nextCursor);
            return;
        }
        // An empty reused reader is closed and the query runs again from nextCursor; the follow-up
        // read passes restart true, so a second empty result stops rather than querying again.
        if (!restart) {
            // the stored reader is exhausted: close it and run the query again
            rdr.close();
            executeQuery();
            fetchPage(true);
        }
    }
}
