#!/usr/bin/env python3
"""Stand-in for the content server the reader app calls (the publishing platform's distribution,
search and entitlements servers): project JSON, package downloads, project resources, the search
database and online search, entitlement sign-in pages, and the push-token, test-device,
report-a-problem, purchase and analytics submissions. Python 3 standard library only; listens on
loopback. Every answer is computed from the content folder and the request.

Usage: python3 stubs/server/server.py [--port 8787] [--content DIR] [--log FILE]
  --port     default $TWX_SERVER_PORT or 8787 (res/values/servers.xml points there); 0 picks a free port
  --content  default $TWX_SERVER_CONTENT or stubs/server/content
  --log      submissions, one JSON object a line; default $TWX_SERVER_LOG or <tmp>/twx-content-server.log

Paths (as TWXRetrofitBase defines them; every call also carries the app's base values):
  GET  /distribution/project?project_id=<pid>&entitlement_token=&include_items=   project JSON, ETag / 304
  GET  /distribution/download/<pid>/<itemId>                            {"url": ...}
  GET  /package/<pid>/<itemId>.<ext>                                    folder zipped, or the file
  GET  /distribution/resources/<pid>?installed_fonts=a,b                custom-fonts + content-templates zip, ETag / 304
  POST /distribution/register-push-token/<pid>, register-test-device/<pid>   {"result": "ok"}
  POST /distribution/report-problem, purchase/<pid>, analytics-submit (JSON body)
  GET  /search/download/<pid>                                           SQLite file, FTS4 table search_index
  GET  /search/query?q=&project_id=&device_type=                        {"items": [ids]}
  GET|POST /entitlements/<pid>?do=signin_form|signin|signin_succeeded|signin_error
  GET  /files/<pid>/<path>                                              covers, logo, web pages
Errors are 4xx/5xx with {"error": ...}; an unknown project gives "Invalid app key".

Content folder: projects/<pid>/project.json (TWXProjectWithRelations in lower-case-with-underscores
keys; "{server}" in strings becomes this server's URL), entitlements.json (users), resources/
(custom-fonts/<fontId>.<type>, content-templates/<id>.html), items/<itemId>/ (a package folder) or
items/<itemId>.<ext> (a single file), files/ (served as is).
"""

import argparse
import hashlib
import html
import io
import json
import os
import re
import sqlite3
import sys
import tempfile
import threading
import time
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

CONTENT_TYPES = {".json": "application/json", ".zip": "application/zip", ".pdf": "application/pdf",
                 ".jpg": "image/jpeg", ".jpeg": "image/jpeg", ".png": "image/png", ".gif": "image/gif",
                 ".mp4": "video/mp4", ".html": "text/html; charset=utf-8", ".css": "text/css",
                 ".js": "application/javascript", ".ttf": "font/ttf", ".otf": "font/otf", ".xml": "application/xml"}
ZIP_TIME = (2020, 1, 1, 0, 0, 0)


class HttpError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status
        self.message = message


class Content:
    """Reads the content folder."""

    def __init__(self, root):
        self.root = os.path.abspath(root)

    def project_dir(self, pid):
        path = os.path.join(self.root, "projects", pid or "")
        if not pid or "/" in pid or pid.startswith(".") or not os.path.isfile(os.path.join(path, "project.json")):
            raise HttpError(404, "Invalid app key: " + (pid or ""))
        return path

    def project(self, pid, server):
        with open(os.path.join(self.project_dir(pid), "project.json"), encoding="utf-8") as f:
            return json.loads(f.read().replace("{server}", server))

    def item(self, pid, item_id, server=""):
        for item in self.project(pid, server).get("items") or []:
            if item.get("id") == item_id:
                return item
        raise HttpError(404, "Unknown content item: " + item_id)

    def package(self, pid, item_id):
        """(path, is_folder) of an item's package, or None."""
        items = os.path.join(self.project_dir(pid), "items")
        if not item_id or "/" in item_id or item_id.startswith("."):
            return None
        folder = os.path.join(items, item_id)
        if os.path.isdir(folder):
            return folder, True
        if os.path.isdir(items):
            for name in sorted(os.listdir(items)):
                if os.path.splitext(name)[0] == item_id and os.path.isfile(os.path.join(items, name)):
                    return os.path.join(items, name), False
        return None

    def users(self, pid):
        path = os.path.join(self.project_dir(pid), "entitlements.json")
        if not os.path.isfile(path):
            return []
        with open(path, encoding="utf-8") as f:
            return json.load(f).get("users") or []


def token_for(pid, username):
    return hashlib.sha1(("%s:%s" % (pid, username)).encode()).hexdigest()


def files_under(folder):
    """Relative paths of the files below folder, sorted."""
    result = []
    for base, dirs, names in os.walk(folder):
        dirs.sort()
        for name in sorted(names):
            if not name.startswith("."):
                result.append(os.path.relpath(os.path.join(base, name), folder).replace(os.sep, "/"))
    return result


def zip_files(entries):
    """A zip (bytes) of (archive name, file path) pairs, with fixed times so equal content zips equally."""
    buffer = io.BytesIO()
    with zipfile.ZipFile(buffer, "w", zipfile.ZIP_DEFLATED) as archive:
        for name, path in entries:
            info = zipfile.ZipInfo(name, ZIP_TIME)
            info.compress_type = zipfile.ZIP_DEFLATED
            info.external_attr = 0o644 << 16
            with open(path, "rb") as f:
                archive.writestr(info, f.read())
    return buffer.getvalue()


def zip_folder(folder):
    return zip_files([(rel, os.path.join(folder, rel)) for rel in files_under(folder)])


def package_ext(package):
    """The extension a package is served under: .zip for a folder, else the file's own."""
    return ".zip" if package[1] else os.path.splitext(package[0])[1]


def md5_file(path):
    with open(path, "rb") as f:
        return hashlib.md5(f.read()).hexdigest()


def strip_tags(text):
    return re.sub(r"\s+", " ", html.unescape(re.sub(r"<[^>]*>", " ", text))).strip()


def item_texts(content, pid, item):
    """The searchable title and body of an item: its fields plus the texts in its package."""
    title = " ".join(str(item.get(k) or "") for k in ("title", "title_text", "search_title_text")).strip()
    parts = [str(item.get(k) or "") for k in ("tagline", "author", "category", "subtitle_text", "search_subtitle_text")]
    package = content.package(pid, item.get("id"))
    if package and package[1]:
        for rel in files_under(package[0]):
            path = os.path.join(package[0], rel)
            if rel.endswith(".json"):
                try:
                    with open(path, encoding="utf-8") as f:
                        values = json.load(f)
                    parts += [strip_tags(v) for v in values.values() if isinstance(v, str)]
                except ValueError:
                    pass
            elif rel.endswith((".html", ".htm")):
                with open(path, encoding="utf-8", errors="replace") as f:
                    parts.append(strip_tags(f.read()))
            elif rel.endswith(".xml"):
                with open(path, encoding="utf-8", errors="replace") as f:
                    parts += re.findall(r'\btitle="([^"]*)"', f.read())
    return title, " ".join(p for p in parts if p)


def build_search_db(content, pid, db):
    """Writes the project's search database into the open connection db (the caller closes it):
    FTS4 search_index(ContentItemUUID, deviceType, title, content)."""
    db.execute("CREATE VIRTUAL TABLE search_index USING fts4(ContentItemUUID, deviceType, title, content, "
               "notindexed=ContentItemUUID, notindexed=deviceType)")
    for item in content.project(pid, "").get("items") or []:
        if item.get("content_type") == "collection-link":
            continue
        title, body = item_texts(content, pid, item)
        db.execute("INSERT INTO search_index (ContentItemUUID, deviceType, title, content) VALUES (?, ?, ?, ?)",
                   (item["id"], item.get("device_type") or "any", title, body))
    db.commit()


def match_expression(query):
    """The query's words as FTS prefix terms, as the app searches its downloaded database."""
    words = re.findall(r"\w+", query or "", re.UNICODE)
    return " ".join(w + "*" for w in words)


class Handler(BaseHTTPRequestHandler):
    server_version = "TWXContentServerStandIn/1.0"
    protocol_version = "HTTP/1.1"

    # -- plumbing

    def log_message(self, fmt, *args):
        sys.stderr.write("[server] %s\n" % (fmt % args))

    def base_url(self):
        host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1]
        return "http://" + host

    def send(self, status, body, content_type="application/json", headers=None):
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(status)
        for key, value in (headers or {}).items():
            self.send_header(key, value)
        if status == 304:
            self.send_header("Content-Length", "0")
            self.end_headers()
            return
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, status, value, headers=None):
        self.send(status, json.dumps(value), "application/json", headers)

    def not_modified(self, etag):
        """Answers 304 with the ETag if the request's If-None-Match names it; says whether it did."""
        if self.headers.get("If-None-Match") == etag:
            self.send(304, b"", headers={"ETag": etag})
            return True
        return False

    def read_body(self):
        length = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(length) if length > 0 else b""

    def params(self):
        """Query parameters merged with form fields of a form POST (single values)."""
        values = {k: v[-1] for k, v in parse_qs(urlsplit(self.path).query, keep_blank_values=True).items()}
        if self.command == "POST":
            self.body = self.read_body()
            if "application/x-www-form-urlencoded" in (self.headers.get("Content-Type") or ""):
                for k, v in parse_qs(self.body.decode("utf-8", "replace"), keep_blank_values=True).items():
                    values[k] = v[-1]
        return values

    def record(self, kind, pid, fields):
        entry = {"time": time.time(), "kind": kind, "project_id": pid, "path": urlsplit(self.path).path, "fields": fields}
        with self.server.log_lock, open(self.server.log_path, "a", encoding="utf-8") as f:
            f.write(json.dumps(entry) + "\n")

    def do_GET(self):
        self.dispatch()

    def do_POST(self):
        self.dispatch()

    def do_HEAD(self):
        self.dispatch()

    def dispatch(self):
        self.body = b""
        try:
            parts = [p for p in urlsplit(self.path).path.split("/") if p]
            params = self.params()
            route = self.route(parts)
            if route is None:
                raise HttpError(404, "Not found: " + urlsplit(self.path).path)
            route(parts, params)
        except HttpError as e:
            self.send_json(e.status, {"error": e.message})
        except Exception as e:  # report, don't drop the connection
            self.log_message("error: %r", e)
            self.send_json(500, {"error": "Server error: %s" % e})

    def route(self, parts):
        get, post = self.command in ("GET", "HEAD"), self.command == "POST"
        n = len(parts)
        head = parts[0] if parts else ""
        action = parts[1] if n > 1 else ""
        if head == "distribution":
            if get and action == "project" and n == 2:
                return self.project
            if get and action == "download" and n == 4:
                return self.download_url
            if get and action == "resources" and n == 3:
                return self.resources
            if post and action in ("register-push-token", "register-test-device") and n == 3:
                return self.register
            if post and action == "report-problem" and n == 2:
                return self.report_problem
            if post and action == "purchase" and n == 3:
                return self.purchase
            if post and action == "analytics-submit" and n == 2:
                return self.analytics
        elif head == "search":
            if get and action == "download" and n == 3:
                return self.search_db
            if get and action == "query" and n == 2:
                return self.search_query
        elif head == "package" and get and n == 3:
            return self.package
        elif head == "files" and get and n >= 3:
            return self.files
        elif head == "entitlements" and n == 2 and (get or post):
            return self.entitlements
        return None

    @property
    def content(self):
        return self.server.content

    # -- distribution

    def project(self, parts, params):
        pid = params.get("project_id") or ""
        server = self.base_url()
        data = self.content.project(pid, server)
        for font in data.get("fonts") or []:
            path = os.path.join(self.content.project_dir(pid), "resources", "custom-fonts",
                                "%s.%s" % (font.get("id"), font.get("font_type")))
            if os.path.isfile(path):
                font["checksum"] = md5_file(path)
        for item in data.get("items") or []:
            package = self.content.package(pid, item.get("id"))
            if package:
                item["content_size"] = len(zip_folder(package[0])) if package[1] else os.path.getsize(package[0])
        token = params.get("entitlement_token") or ""
        if token and any(token_for(pid, u.get("username")) == token for u in self.content.users(pid)):
            data["entitlements"] = {"token": token}
        body = json.dumps(data, indent=1, sort_keys=True)
        etag = '"%s"' % hashlib.sha1(body.encode("utf-8")).hexdigest()
        if not self.not_modified(etag):
            self.send(200, body, "application/json", {"ETag": etag})

    def download_url(self, parts, params):
        pid, item_id = parts[2], parts[3]
        item = self.content.item(pid, item_id, self.base_url())
        package = self.content.package(pid, item_id)
        if package:
            url = "%s/package/%s/%s%s" % (self.base_url(), pid, item_id, package_ext(package))
        elif (item.get("content_data") or "").startswith(("http://", "https://")):
            url = item["content_data"]
        else:
            raise HttpError(404, "No content for item " + item_id)
        self.send_json(200, {"url": url})

    def package(self, parts, params):
        pid = parts[1]
        item_id, ext = os.path.splitext(parts[2])
        self.content.item(pid, item_id)
        package = self.content.package(pid, item_id)
        if not package:
            raise HttpError(404, "No package for item " + item_id)
        if ext != package_ext(package):
            raise HttpError(404, "Not found: " + parts[2])
        if package[1]:
            self.send(200, zip_folder(package[0]), "application/zip")
        else:
            with open(package[0], "rb") as f:
                self.send(200, f.read(), CONTENT_TYPES.get(ext, "application/octet-stream"))

    def resources(self, parts, params):
        pid = parts[2]
        folder = os.path.join(self.content.project_dir(pid), "resources")
        entries = [rel for rel in files_under(folder) if rel.startswith(("custom-fonts/", "content-templates/"))] \
            if os.path.isdir(folder) else []
        if not entries:
            raise HttpError(404, "No resources for project " + pid)
        md5s = dict((rel, md5_file(os.path.join(folder, rel))) for rel in entries)
        digest = hashlib.sha1()
        for rel in entries:
            digest.update(rel.encode("utf-8") + b"\0" + md5s[rel].encode())
        etag = '"%s"' % digest.hexdigest()
        if self.not_modified(etag):
            return
        installed = set(c for c in (params.get("installed_fonts") or "").split(",") if c)
        entries = [rel for rel in entries if not (rel.startswith("custom-fonts/") and md5s[rel] in installed)]
        self.send(200, zip_files([(rel, os.path.join(folder, rel)) for rel in entries]), "application/zip", {"ETag": etag})

    def register(self, parts, params):
        pid = parts[2]
        self.content.project_dir(pid)
        if parts[1] == "register-push-token" and not params.get("push_token"):
            raise HttpError(400, "Missing push token")
        if not params.get("udid"):
            raise HttpError(400, "Missing device id")
        self.record(parts[1], pid, params)
        self.send_json(200, {"result": "ok"})

    def report_problem(self, parts, params):
        if not params.get("to"):
            raise HttpError(400, "Missing recipient")
        if not (params.get("user_comment") or params.get("log_comment")):
            raise HttpError(400, "Missing description")
        pid = params.get("app_key") or ""
        self.record("report-problem", pid, params)
        self.send_json(200, {"result": "ok"})

    def purchase(self, parts, params):
        pid = parts[2]
        self.content.project_dir(pid)
        try:
            purchases = json.loads(params.get("purchases") or "")
        except ValueError:
            raise HttpError(400, "Invalid purchases")
        if not isinstance(purchases, list) or any(not isinstance(p, dict) or not p.get("product_identifier") for p in purchases):
            raise HttpError(400, "Invalid purchases")
        fields = dict(params)
        fields["purchases"] = purchases
        self.record("purchase", pid, fields)
        self.send_json(200, {"result": "ok"})

    def analytics(self, parts, params):
        try:
            data = json.loads(self.body.decode("utf-8"))
        except ValueError:
            raise HttpError(400, "Invalid analytics data")
        if not isinstance(data, dict) or not isinstance(data.get("analyticsData"), dict):
            raise HttpError(400, "Invalid analytics data")
        pid = data.get("appKey") or data.get("app_key") or ""
        self.content.project_dir(pid)
        self.record("analytics", pid, data)
        self.send_json(200, {"result": "ok"})

    # -- search

    def search_db(self, parts, params):
        pid = parts[2]
        if not self.content.project(pid, "").get("items"):
            raise HttpError(404, "No search index for project " + pid)
        handle, path = tempfile.mkstemp(suffix=".sqlite")
        os.close(handle)
        os.remove(path)
        try:
            db = sqlite3.connect(path)
            try:
                build_search_db(self.content, pid, db)
            finally:
                db.close()
            with open(path, "rb") as f:
                self.send(200, f.read(), "application/x-sqlite3")
        finally:
            os.remove(path)

    def search_query(self, parts, params):
        pid = params.get("project_id") or ""
        self.content.project_dir(pid)
        expression = match_expression(params.get("q"))
        ids = []
        if expression:
            db = sqlite3.connect(":memory:")
            try:
                build_search_db(self.content, pid, db)
                rows = db.execute("SELECT DISTINCT ContentItemUUID FROM search_index WHERE search_index MATCH ? "
                                  "AND (deviceType=? OR deviceType='any') LIMIT 100",
                                  (expression, params.get("device_type") or "any")).fetchall()
            finally:
                db.close()
            ids = [row[0] for row in rows]
        self.send_json(200, {"items": ids})

    # -- entitlements

    def page(self, title, body):
        self.send(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                       "content=\"width=device-width, initial-scale=1\"><title>%s</title></head>"
                       "<body style=\"font-family:sans-serif;margin:16px\">%s</body></html>"
                  % (html.escape(title), body), "text/html; charset=utf-8")

    def entitlements(self, parts, params):
        pid = parts[1]
        users = self.content.users(pid)
        what = params.get("do") or ""
        esc = html.escape
        if what == "signin_form":
            token = params.get("token") or ""
            user = next((u for u in users if token and token_for(pid, u.get("username")) == token), None)
            if user:
                self.page("Signed in", "<p>Signed in as %s.</p><p><a href=\"tp-entitlements-clear-token:\">Sign out</a></p>"
                          "<p><a href=\"tp-close:\">Close</a></p>" % esc(user.get("username")))
                return
            hidden = "".join("<input type=\"hidden\" name=\"%s\" value=\"%s\">" % (esc(k), esc(v))
                             for k, v in params.items() if k not in ("do", "token", "username", "password"))
            self.page("Sign in", "<h1>Sign in</h1><form method=\"get\" action=\"/entitlements/%s\">"
                                 "<input type=\"hidden\" name=\"do\" value=\"signin\">%s"
                                 "<p><label>E-mail <input type=\"text\" id=\"main_value\" name=\"username\"></label></p>"
                                 "<p><label>Password <input type=\"password\" id=\"password_value\" name=\"password\"></label></p>"
                                 "<p><input type=\"submit\" value=\"Sign in\"></p></form>" % (esc(pid), hidden))
        elif what == "signin":
            username, password = params.get("username") or "", params.get("password") or ""
            user = next((u for u in users if u.get("username") == username and u.get("password") == password), None)
            self.record("signin", pid, {"username": username, "accepted": user is not None, "udid": params.get("udid")})
            if user:
                self.send_json(200, {"token": token_for(pid, username)})
            else:
                self.send_json(200, {"error": "Invalid username or password"})
        elif what == "signin_succeeded":
            self.page("Signed in", "<h1>Signed in</h1><p>You can now read the members content.</p>"
                                   "<p><a href=\"tp-close:\">Close</a></p>")
        elif what == "signin_error":
            self.page("Sign in failed", "<h1>Sign in failed</h1><p>%s</p><p><a href=\"/entitlements/%s?do=signin_form\">Try again</a></p>"
                      % (esc(params.get("error") or "Unknown error"), esc(pid)))
        else:
            raise HttpError(400, "Unknown action: " + what)

    # -- static files

    def files(self, parts, params):
        folder = os.path.join(self.content.project_dir(parts[1]), "files")
        path = os.path.abspath(os.path.join(folder, *parts[2:]))
        if not path.startswith(folder + os.sep) or not os.path.isfile(path):
            raise HttpError(404, "Not found: " + "/".join(parts[2:]))
        with open(path, "rb") as f:
            self.send(200, f.read(), CONTENT_TYPES.get(os.path.splitext(path)[1].lower(), "application/octet-stream"))


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Content server stand-in for the reader app")
    parser.add_argument("--port", type=int, default=int(os.environ.get("TWX_SERVER_PORT", "8787")))
    parser.add_argument("--content", default=os.environ.get("TWX_SERVER_CONTENT", os.path.join(here, "content")))
    parser.add_argument("--log", default=os.environ.get("TWX_SERVER_LOG",
                                                        os.path.join(tempfile.gettempdir(), "twx-content-server.log")))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    server.content = Content(args.content)
    server.log_path = os.path.abspath(args.log)
    server.log_lock = threading.Lock()
    print("Content server stand-in on http://127.0.0.1:%d/ (content %s, log %s)"
          % (server.server_address[1], server.content.root, server.log_path), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
