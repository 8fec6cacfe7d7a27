"""A stand-in for an Odoo server, for the tests and the example: not Odoo, only the XML-RPC calls
that BelleNex makes, working on a small data set held in memory.

Usage: python3 odoo_server.py PORT   (0: a free port). Prints the port once it is ready.
Database "demo", user "admin", password "admin".
"""
import sys
from xmlrpc.client import Fault
from xmlrpc.server import MultiPathXMLRPCServer, SimpleXMLRPCDispatcher, SimpleXMLRPCRequestHandler

DB = "demo"
PASSWORDS = {"admin": "admin"}
FIELDS = {
    "res.users": {"login": "char", "name": "char", "groups_id": "many2many"},
    "ir.model": {"name": "char", "model": "char"},
    "ir.model.access": {"name": "char", "model_id": "many2one", "group_id": "many2one", "perm_read": "boolean",
                        "perm_write": "boolean", "perm_create": "boolean", "perm_unlink": "boolean"},
    "res.partner": {"name": "char", "email": "char", "is_company": "boolean", "parent_id": "many2one"},
}
RECORDS = {
    "res.users": [{"id": 2, "login": "admin", "name": "Administrator", "groups_id": [1, 3]}],
    "ir.model": [{"id": 1, "name": "Contact", "model": "res.partner"},
                 {"id": 2, "name": "User", "model": "res.users"},
                 {"id": 3, "name": "Model Access", "model": "ir.model.access"},
                 {"id": 4, "name": "Event Alarm Manager", "model": "calendar.alarm_manager"},
                 {"id": 5, "name": "Unknown", "model": "_unknown"}],
    "ir.model.access": [
        # group 1 may create contacts (that is write access) and only read users
        {"id": 1, "name": "contact", "model_id": [1, "Contact"], "group_id": [1, "User"], "perm_read": True,
         "perm_write": False, "perm_create": True, "perm_unlink": False},
        {"id": 2, "name": "user", "model_id": [2, "User"], "group_id": [1, "User"], "perm_read": True,
         "perm_write": False, "perm_create": False, "perm_unlink": False},
        {"id": 3, "name": "alarm", "model_id": [4, "Event Alarm Manager"], "group_id": [3, "Manager"],
         "perm_read": True, "perm_write": True, "perm_create": True, "perm_unlink": True},
        # a group the user lacks: no access to model access rules
        {"id": 4, "name": "access", "model_id": [3, "Model Access"], "group_id": [9, "Settings"],
         "perm_read": True, "perm_write": True, "perm_create": True, "perm_unlink": True}],
    "res.partner": [{"id": i, "name": n, "email": n.lower() + "@example.com", "is_company": i == 1,
                     "parent_id": [1, "Acme"] if i > 1 else False}
                    for i, n in enumerate(["Acme", "Bea", "Carl", "Dana", "Emil", "Fay", "Gus"], 1)],
}
OPS = {"=": lambda a, b: a == b, "!=": lambda a, b: a != b, "<": lambda a, b: a < b, "<=": lambda a, b: a <= b,
       ">": lambda a, b: a > b, ">=": lambda a, b: a >= b, "in": lambda a, b: a in b,
       "not in": lambda a, b: a not in b, "like": lambda a, b: str(b) in str(a),
       "ilike": lambda a, b: str(b).lower() in str(a).lower()}


def matches(types, rec, domain):
    for field, op, arg in domain:
        if op not in OPS:
            raise Fault(2, "Invalid operator %r" % op)
        v = rec.get(field, False)
        v = v[0] if v and types.get(field) == "many2one" else v
        if isinstance(v, list) and op in ("=", "!=", "in", "not in"):
            if any(OPS[op.replace("!=", "=").replace("not ", "")](x, arg) for x in v) == (op in ("!=", "not in")):
                return False
        elif not OPS[op](v, arg):
            return False
    return True


def search(model, domain=(), offset=0, limit=None, order=None):
    recs = [r for r in RECORDS[model] if matches(FIELDS[model], r, domain)]
    for key in reversed([k.split() for k in (order or "id").split(",")]):
        recs.sort(key=lambda r: r.get(key[0]), reverse=len(key) > 1 and key[1].lower() == "desc")
    return recs[offset:offset + limit if limit else None]


def project(model, recs, fields):
    return [{f: r.get(f, False) for f in ["id"] + [f for f in fields or FIELDS[model] if f != "id"]} for r in recs]


def execute_kw(db, uid, password, model, method, args=(), kwargs=None):
    kwargs = kwargs or {}
    user = [u for u in RECORDS["res.users"] if u["id"] == uid]
    if db != DB or not user or PASSWORDS.get(user[0]["login"]) != password:
        raise Fault(3, "Access Denied")
    if model not in RECORDS:
        raise Fault(2, "Object %s doesn't exist" % model)
    args = list(args)
    if method == "search":
        return [r["id"] for r in search(model, *args, **kwargs)]
    if method == "search_count":
        return len(search(model, *args))
    if method == "search_read":
        fields = kwargs.pop("fields", None)
        return project(model, search(model, *args, **kwargs), fields)
    if method == "read":
        ids = args[0]
        return project(model, [r for r in RECORDS[model] if r["id"] in ids], kwargs.get("fields"))
    if method == "unlink":
        RECORDS[model][:] = [r for r in RECORDS[model] if r["id"] not in args[0]]
        return True
    if method == "fields_get":
        return dict({"id": {"type": "integer", "string": "ID"}},
                    **{f: {"type": t, "string": f} for f, t in FIELDS[model].items()})
    raise Fault(2, "Method %s of %s doesn't exist" % (method, model))


def authenticate(db, login, password, env):
    user = [u["id"] for u in RECORDS["res.users"] if u["login"] == login]
    return user[0] if db == DB and user and PASSWORDS.get(login) == password else False


def serve(path, name, fn):
    dispatcher = SimpleXMLRPCDispatcher()
    dispatcher.register_function(fn, name)
    server.add_dispatcher(path, dispatcher)


class Handler(SimpleXMLRPCRequestHandler):
    rpc_paths = ("/xmlrpc/2/common", "/xmlrpc/2/object")


server = MultiPathXMLRPCServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8069),
                               requestHandler=Handler, logRequests=False)
serve("/xmlrpc/2/common", "authenticate", authenticate)
serve("/xmlrpc/2/object", "execute_kw", execute_kw)
print(server.server_address[1], flush=True)
server.serve_forever()
