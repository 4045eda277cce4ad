#!/usr/bin/env python3
"""Stand-in for the school's web server (kindergarten.example, school.example), which can't be had here.

It serves only the calls the app makes, computing every answer from the state it keeps in memory,
seeded from seed.json beside it. The app reaches it as an http proxy (-Dhttp.proxyHost and
-Dhttp.proxyPort), so the path is read from the absolute request URI and the host is ignored.

    python3 stubs/server.py PORT               serve until stopped
    python3 stubs/server.py PORT COMMAND...    serve while COMMAND runs, then stop with its exit code
"""
import datetime
import json
import os
import subprocess
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json"), encoding="utf-8") as f:
    SEED = json.load(f)
SCHOOL = SEED["school"]
USERS = {user["id"]: user for user in SEED["users"]}
CLASSES = {cls["class_id"]: cls for cls in SEED["classes"]}
MESSAGES = SEED["messages"]
TEACHER_SIGN_INS = set()  # (user id, date)
CLASS_SIGN_INS = {}  # (class id, date) -> ids of the children signed in
CONTACT_TYPES = {"leader": 0, "teacher": 1, "parent": 2}
LOGIN_ROLES = {"3": "teacher"}
LOCK = threading.Lock()


def answer(code, msg, data=None):
    body = {"code": code, "msg": msg}
    if data is not None:
        body["data"] = data
    return body


def today():
    return datetime.date.today().isoformat()


def teacher_classes(user_id):
    return [cls for cls in CLASSES.values() if user_id in cls["teachers"]]


def children(class_id):
    return [child for child in SEED["children"] if child["class_id"] == class_id]


def login(args):
    user = next((u for u in USERS.values() if u["username"] == args.get("username")), None)
    if user is None:
        return answer(-1, "账号不存在")
    if user["role"] != LOGIN_ROLES.get(args.get("type")):
        return answer(-4, "用户不匹配")
    if user["password"] != args.get("password"):
        return answer(-2, "密码错误")
    user["last_login_time"] = datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")
    cls = teacher_classes(user["id"])[0]
    data = dict(SCHOOL, id=user["id"], username=user["username"], phone=user["phone"],
                register_time=user["register_time"], last_login_time=user["last_login_time"],
                teacher_name=user["name"], class_name=cls["class_name"], class_id=cls["class_id"])
    return answer(100, "登录成功", data)


def class_list(args):
    classes = teacher_classes(args.get("teacher_id"))
    return answer(200, "ok", [{"class_id": c["class_id"], "class_name": c["class_name"]} for c in classes])


def address_book(args):
    cls = CLASSES.get(args.get("class_id"), {"teachers": []})
    parents = [child["parent_id"] for child in children(args.get("class_id"))]
    ids = [u["id"] for u in USERS.values() if u["role"] == "leader"] + cls["teachers"] + parents
    contacts = [{"id": USERS[i]["id"], "t_name": USERS[i]["name"], "phone": USERS[i]["phone"],
                 "position": USERS[i].get("position", "家长"), "type": CONTACT_TYPES[USERS[i]["role"]]}
                for i in ids]
    return answer(200, "ok", sorted(contacts, key=lambda c: c["type"]))


def chat_history(args):
    pair = {args.get("t_id"), args.get("r_id")}
    between = [m for m in reversed(MESSAGES) if {m["t_id"], m["r_id"]} == pair]
    between.sort(key=lambda m: m["publish_time"], reverse=True)
    start = (int(args.get("page", "1")) - 1) * 20
    return answer(200, "ok", [dict(m, t_username=USERS[m["t_id"]]["username"], r_username=USERS[m["r_id"]]["username"])
                              for m in between[start:start + 20]])


def save_chat(args):
    if args.get("t_id") not in USERS or args.get("r_id") not in USERS or not args.get("body"):
        return answer(400, "发送失败")
    MESSAGES.append({"t_id": args["t_id"], "r_id": args["r_id"], "body": args["body"],
                     "publish_time": datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")})
    return answer(200, "发送成功")


def sign_in_check(args):
    return answer(1 if (args.get("user_id"), today()) in TEACHER_SIGN_INS else 0, "ok")


def user_sign_in(args):
    if args.get("user_id") not in USERS:
        return answer(404, "用户不存在")
    TEACHER_SIGN_INS.add((args["user_id"], today()))
    return answer(200, "签到成功")


def student_list(args):
    signed = CLASS_SIGN_INS.get((args.get("class_id"), today()))
    data = [{"student_id": c["student_id"], "student_name": c["student_name"],
             "status": 1 if signed and c["student_id"] in signed else 0} for c in children(args.get("class_id"))]
    return answer(100 if signed is None else 300, "ok", data)


def class_sign_in(args):
    if args.get("class_id") not in CLASSES:
        return answer(404, "班级不存在")
    CLASS_SIGN_INS[(args["class_id"], today())] = set(i for i in args.get("student_id", "").split(",") if i)
    return answer(200, "签到成功")


ROUTES = {
    "GET": [("api/teacher/class-list", class_list), ("api/addressbook/list", address_book),
            ("api/chat/seedata", chat_history), ("api/teacher/sign-in-check", sign_in_check),
            ("api/parent/sign-in", user_sign_in), ("api/teacher/sign-in-student-list", student_list)],
    "POST": [("api/login/login", login), ("api/chat/savedata", save_chat), ("api/teacher/sign-in", class_sign_in)],
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.reply({})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        self.reply({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})

    def reply(self, form):
        parts = [p for p in urlsplit(self.path).path.split("/") if p]
        for prefix, handle in ROUTES[self.command]:
            n = len(prefix.split("/"))
            if parts[:n] == prefix.split("/"):
                rest = parts[n:]
                with LOCK:
                    body = json.dumps(handle(dict(zip(rest[::2], rest[1::2]), **form)), ensure_ascii=False)
                self.send_response(200)
                self.send_header("Content-Type", "application/json; charset=utf-8")
                self.send_header("Content-Length", str(len(body.encode("utf-8"))))
                self.end_headers()
                self.wfile.write(body.encode("utf-8"))
                return
        self.send_error(404)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    if len(sys.argv) > 2:
        threading.Thread(target=server.serve_forever, daemon=True).start()
        code = subprocess.call(sys.argv[2:])
        server.shutdown()
        sys.exit(code)
    server.serve_forever()
